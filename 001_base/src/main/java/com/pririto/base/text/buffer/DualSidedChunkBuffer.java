/*
 * Extends the chunk contract so that chunks can also be inserted before all existing ones.
 */
package com.pririto.base.text.buffer;

public interface DualSidedChunkBuffer extends ChunkBuffer {

  public void prepend(Object chunkObject);

  public void prepend(CharSequence token);

}
