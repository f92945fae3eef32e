/*
 * A lazy chunk buffer backed by a LinkedList, so inserting at the head does not shift elements;
 * prepended chunks are ordinary tokens and get a separator after them when rendered.
 */
package com.pririto.base.text.buffer;

import java.util.LinkedList;

public class DualSidedLazyChunkBuffer extends LazyChunkBuffer implements DualSidedChunkBuffer {

  public DualSidedLazyChunkBuffer(String separator) {
    super(separator, new LinkedList<Token>());
  }

  @Override
  public void prepend(Object chunkObject) {
    prepend(String.valueOf(chunkObject));
  }

  @Override
  public void prepend(CharSequence token) {
    // Locks on the token list, the same monitor that appendToken and toString use, so a prepend
    // cannot interleave with rendering.
    synchronized (getTokenList()) {
      getTokenList().add(0, new Token(token));
    }
  }

  public void prepend(int token) {
    prepend(String.valueOf(token));
  }

}
