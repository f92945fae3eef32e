package com.pririto.base.text.buffer;

import com.pririto.base.util.Parameter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The {@link LazyChunkBuffer} collects chunks and builds the final
 * represented string when needed.
 * 
 * @see DirectChunkBuffer
 */
public class LazyChunkBuffer implements ChunkBuffer {

  /**
   * Either a chunk or a separator marker. toString inserts no separator directly after a marker
   * token.
   */
  protected static class Token {

    private final CharSequence text;

    private final boolean isSeparator;

    public Token(CharSequence text) {
      this(text, false);
    }

    public Token(CharSequence text, boolean isSeparator) {
      super();
      this.text = text;
      this.isSeparator = isSeparator;
    }

    public CharSequence getText() {
      return this.text;
    }

    public boolean isSeparator() {
      return this.isSeparator;
    }

    @Override
    public String toString() {
      // A null text renders as "null".
      return String.valueOf(getText());
    }
  }

  private final List<Token> tokenList;

  private final CharSequence separator;

  /**
   * Creates a {@link LazyChunkBuffer} using the given string as separator.
   * Note that the separator is evaluated lately and shall not change at
   * retrieval of the represented string causing inconsistent contents.
   * This {@link LazyChunkBuffer} will be based on an {@link ArrayList}.
   *  
   * @param separator The string between the chunks in the represented string.
   */
  public LazyChunkBuffer(char separator) {
    this(String.valueOf(separator));
  }
  
  /**
   * Creates a {@link LazyChunkBuffer} using the given object as separator.
   * Note that the separator is evaluated lately and shall not change at
   * retrieval of the represented string causing inconsistent contents.
   * This {@link LazyChunkBuffer} will be based on an {@link ArrayList}.
   *  
   * @param separator The string between the chunks in the represented string.
   */
  public LazyChunkBuffer(CharSequence separator) {
    this(separator, new ArrayList<Token>());
  }

  /**
   * The given list is kept as is, not copied. Every synchronized block in the buffer locks on it.
   */
  protected LazyChunkBuffer(CharSequence separator, List<Token> tokenList) {
    Parameter.arePresent(separator, tokenList);
    this.tokenList = tokenList;
    this.separator = separator;
  }

  protected final List<Token> getTokenList() {
    return tokenList;
  }
  
  @Override
  public void add(int value) {
    append(value);
  }
  
  @Override
  public void add(Object chunkObject) {
    append(chunkObject);
  }

  @Override
  public void add(CharSequence chunk) {
    append(chunk);
  }

  @Override
  public void append(int value) {
    append(String.valueOf(value));
  }
  
  @Override
  public void append(Object chunkObject) {
    append(String.valueOf(chunkObject));
  }

  @Override
  public boolean isEmpty() {
    // Counts tokens rather than characters. A buffer holding only an empty chunk or only a
    // separator is not empty, unlike DirectChunkBuffer.
    return getTokenList().isEmpty();
  }

  @Override
  public String getSeparator() {
    return separator.toString();
  }
  
  @Override
  public void append(CharSequence token) {
    appendToken(new Token(token));
  }

  protected void appendToken(Token token) {
    synchronized (getTokenList()) {
      getTokenList().add(token);
    }
  }

  /**
   * Returns the string representation of this {@link LazyChunkBuffer}
   * generated from the chunks and the separator applied to. 
   */
  @Override
  public String toString() {
    // A separator goes between neighbouring tokens unless the earlier one is a separator token.
    // With ",", the tokens "a", separator, "b" render as "a,,b", and "a", "", "b" render as "a,,b"
    // too.
    StringBuilder result = new StringBuilder();
    synchronized (getTokenList()) {
      Iterator<Token> iterator = getTokenList().iterator();
      if (iterator.hasNext()) {
        Token lastToken = iterator.next();
        result.append(lastToken);
        while (iterator.hasNext()) {
          Token nextToken = iterator.next();
          if (!lastToken.isSeparator()) {
            result.append(getSeparator());
          }
          result.append(nextToken);
          lastToken = nextToken;
        }
      }
    }
    return result.toString();
  }
  
  public String[] getChunks() {
    synchronized (getTokenList()) {
      // Holding the lock for the whole copy keeps size and get consistent with each other.
      // Separator tokens appear as their text.
      String[] result = new String[getTokenList().size()];
      for (int i=0; i<result.length; i++) {
        result[i] = String.valueOf(getTokenList().get(i));
      }
      return result;
    }
  }

  @Override
  public void addSeparator() {
    appendSeparator();
  }
  
  @Override
  public void appendSeparator() {
    // Stores the separator text current at this call.
    appendToken(new Token(getSeparator(), true));
  }
}
