/*
 * Contract for collecting text chunks joined by a separator: DirectChunkBuffer joins eagerly into
 * a StringBuilder, while LazyChunkBuffer stores tokens and joins them when rendered.
 */
package com.pririto.base.text.buffer;

public interface ChunkBuffer {
  public String getSeparator();

  public void add(CharSequence chunk);
  
  public void append(CharSequence chunk);
  
  public void add(Object chunkObject);
  
  public void append(Object chunkObject);
  
  public void add(int value);
  
  public void append(int value);

  public boolean isEmpty();

  public void addSeparator();
  
  public void appendSeparator();
}
