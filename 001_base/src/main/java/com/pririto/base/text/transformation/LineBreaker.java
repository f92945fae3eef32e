/*
 * Wraps text so that no line exceeds a maximum length. getWrapped walks the text in windows of
 * that length, and for each window getBestLineBreakFor picks a LineBreak whose position says how
 * many characters to copy and whose postfix says whether to add a newline. ExistingLineBreak adds
 * nothing and is used where the text already breaks or ends; ForcedLineBreak adds a newline after
 * a space or at the window end.
 */
package com.pririto.base.text.transformation;

public class LineBreaker {

  private final int maximalLineLength;

  public LineBreaker(int maximalLineLength) {
    this.maximalLineLength = maximalLineLength;
  }

  public String getWrapped(String newMessage) {
    StringBuilder buffer = new StringBuilder();
    LineBreak lineBreak;
    // startPosition advances by exactly the number of characters just copied.
    for (int startPosition = 0; startPosition < newMessage.length(); startPosition += lineBreak.getPosition()) {
      int endPosition = Math.min(newMessage.length(), startPosition + maximalLineLength);
      String possibleLine = newMessage.substring(startPosition, endPosition);
      // A final window that exactly fills the maximum and has no inner newline is taken whole
      // without an added newline, so the output does not end in a forced break.
      if (endPosition == newMessage.length() && possibleLine.length() == maximalLineLength
          && !possibleLine.trim().contains("\n")) {
        lineBreak = new ExistingLineBreak(possibleLine.length());
      } else {
        lineBreak = getBestLineBreakFor(possibleLine);
      }
      buffer.append(newMessage.substring(startPosition, startPosition + lineBreak.getPosition()));
      buffer.append(lineBreak.getPostfix());
    }
    return buffer.toString();
  }

  protected LineBreak getBestLineBreakFor(String possibleLine) {
    // An existing newline inside the window wins, and the break goes just after it, so the newline
    // stays in the copied text.
    if (possibleLine.trim().contains("\n")) {
      return new ExistingLineBreak(possibleLine.indexOf("\n") + 1);
    } else if (maximalLineLength > possibleLine.length()) {
      return new ExistingLineBreak(possibleLine.length());
    } else if (possibleLine.trim().contains(" ")) {
      // Breaks after the last space, which stays at the end of the line: maximum 10 on "hello
      // world foo" yields "hello " plus a newline, then "world foo".
      return new ForcedLineBreak(possibleLine.lastIndexOf(" ") + 1);
    } else {
      // With no space, the word is cut at the window end.
      return new ForcedLineBreak(possibleLine.length());
    }
  }

  protected interface LineBreak {
    public int getPosition();

    public String getPostfix();
  }

  protected static class ExistingLineBreak implements LineBreak {
    private final int position;
    
    public ExistingLineBreak(int position) {
      this.position = position;
    }
    
    @Override
    public String getPostfix() {
      return "";
    }
    
    public int getPosition() {
      return this.position;
    }
    
  }
  
  protected static class ForcedLineBreak implements LineBreak {
    private final int position;
    
    public ForcedLineBreak(int position) {
      this.position = position;
    }
    
    @Override
    public int getPosition() {
      return position;
    }

    @Override
    public String getPostfix() {
      return "\n";
    }
  }
  
}
