package com.pririto.base.text.buffer;

import com.pririto.base.util.Parameter;

/**
 * A {@link DirectChunkBuffer} builds a string out a sequence of chunks and
 * a chunk separator. Using this class is easier than
 * using a {@link StringBuilder} manually for this kind of string building.
 * <p>
 * Usage example:
 * <pre>
DirectChunkBuffer a = new DirectChunkBuffer('.');
a.add("4");
a.add("8");
a.add("15");
a.add("16");
a.add("23");
a.add("42");

System.out.println(a);
 </pre>
 * prints
 * <pre>
4.8.15.16.23.42
</pre>
 * 
 * @see LazyChunkBuffer
 */
public class DirectChunkBuffer implements ChunkBuffer {
  private final CharSequence separator;
  
  private final StringBuilder buffer;
  
  /**
   * When false, a zero-length chunk after the first gets no separator in front of it. A null chunk
   * still gets one.
   */
  private final boolean isSeparatingWhenChunkEmpty;
  
  /**
   * Tracks whether any chunk was appended. It is kept apart from the buffer length because the
   * first chunk may be empty, and insertWithoutChunking writes text without setting this flag.
   */
  private boolean hasChunks;

  /**
   * Creates a new {@link DirectChunkBuffer} using the given <em>char</em> 
   * as separator.
   * 
   * @param separatorChar The separator for separating the chunks.
   * @see #DirectChunkBuffer(char, boolean)
   */
  public DirectChunkBuffer(char separatorChar) {
    this(separatorChar, true);
  }

  /**
   * Creates a new {@link DirectChunkBuffer} using the given <em>char</em> 
   * as separator.
   * 
   * @param separatorChar The separator for separating the chunks.
   * @param isSeparatingWhenChunkEmpty Whether to apply the separator or not when
   *  a chunk is empty.
   */
  public DirectChunkBuffer(char separatorChar, boolean isSeparatingWhenChunkEmpty) {
    this(String.valueOf(separatorChar), isSeparatingWhenChunkEmpty);
  }
  
  /**
   * Creates a new {@link DirectChunkBuffer} using the given text 
   * as separator.
   * 
   * @param chunkSeparator The separator for separating the chunks.
   * @see #DirectChunkBuffer(CharSequence, boolean)
   */
  public DirectChunkBuffer(CharSequence chunkSeparator) {
    this(chunkSeparator, true);
  }

  /**
   * Creates a new {@link DirectChunkBuffer} using the given object 
   * as separator.
   * 
   * @param chunkSeparator The separator for separating the chunks.
   * @param isSeparatingWhenChunkEmpty Whether to apply the separator or not when
   *  a chunk is empty.
   */
  public DirectChunkBuffer(CharSequence chunkSeparator, boolean isSeparatingWhenChunkEmpty) {
    Parameter.isPresent(chunkSeparator);
    this.buffer = new StringBuilder();
    this.separator = chunkSeparator;
    this.isSeparatingWhenChunkEmpty = isSeparatingWhenChunkEmpty;
    this.hasChunks = false;
  }

  public boolean isSeparatingOnEmptyChunk() {
    return this.isSeparatingWhenChunkEmpty;
  }

  private StringBuilder getBuffer() {
    return buffer;
  }
  
  public String getSeparator() {
    return separator.toString();
  }
  
  /**
   * Each element passes through append(Object), so it is turned to text with String.valueOf.
   * Returns this so calls can be chained.
   */
  public DirectChunkBuffer addAll(Iterable<?> chunks) {
    for (Object object : chunks) {
      append(object);
    }
    
    return this;
  }
  
  @Override
  public void add(CharSequence chunk) {
    append(chunk);
  }
  
  private boolean isEmptyChunk(CharSequence chunk) {
    // Null counts as non-empty, and StringBuilder writes it as "null", so it is always preceded by
    // a separator.
    return (null != chunk && 0 == chunk.length());
  }
  
  @Override
  public void append(CharSequence chunk) {
    // The separator only goes between chunks, never before the first. With '.', adding "a", "" and
    // "b" gives "a..b", or "a.b" when empty chunks are not separated.
    if (hasChunks) {
      if (!isEmptyChunk(chunk) || isSeparatingOnEmptyChunk()) {
        getBuffer().append(getSeparator());
      }
    }
    
    getBuffer().append(chunk);
    
    hasChunks = true;
  }

  /**
   * Inserts the token without invoking {@link #append(CharSequence)}.
   * 
   * @param text The textual representation of the token which shall be added.
   */
  public void insertWithoutChunking(String text) {
    // Skips the separator logic and leaves hasChunks untouched. insertWithoutChunking("x")
    // followed by add("y") gives "xy".
    getBuffer().append(text);
  }
  
  /**
   * Returns whether the buffer is empty.
   * 
   * @return <code>true</code> if the buffer is empty.
   *  <code>false</code> otherwise.
   */
  public boolean isEmpty() {
    // Checks the text length rather than hasChunks, so after adding only an empty chunk this still
    // returns true.
    return (0 == getBuffer().length());
  }

  @Override
  public String toString() {
    return asString();
  }
  
  public String asString() {
    return getBuffer().toString();
  }
  
  @Override
  public void add(Object chunkObject) {
    append(chunkObject);
  }
  
  @Override
  public void append(Object chunkObject) {
    // A null object becomes the text "null".
    append(String.valueOf(chunkObject));
  }

  @Override
  public void add(int value) {
    append(value);
  }
  
  @Override
  public void append(int value) {
    append(String.valueOf(value));
  }
  
  public void add(long value) {
    append(value);
  }
  
  public void append(long value) {
    append(String.valueOf(value));
  }

  @Override
  public void addSeparator() {
    appendSeparator();
  }
  
  @Override  
  public void appendSeparator() {
    // Writes the separator raw, and the next chunk adds its own as well. With '.', add("a"),
    // appendSeparator(), add("b") gives "a..b".
    insertWithoutChunking(getSeparator());
  }
}
