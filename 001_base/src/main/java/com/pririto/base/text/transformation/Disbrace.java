package com.pririto.base.text.transformation;

/**
 * Delivers strings of which braces, defined by leading and trailing texts,
 * have been removed. The method {@link #fromRoundBrackets(CharSequence)} has
 * a corresponding synonym {@link #fromParentheses(CharSequence)}.
 */
public final class Disbrace {

  private Disbrace() {
  }
  
  public static String fromSquareBrackets(CharSequence text) {
    return stripFrom("[", "]", text);
  }

  public static String fromParentheses(CharSequence text) {
    return fromRoundBrackets(text);
  }
  
  public static String fromRoundBrackets(CharSequence text) {
    return stripFrom("(", ")", text);
  }
  
  public static String fromSlashes(CharSequence text) {
    return stripFrom("/", "/", text);
  }
  
  public static String fromDoubleQuotes(CharSequence text) {
    return stripFrom("\"", "\"", text);
  }

  protected static String stripFrom(String leading, String trailing, CharSequence text) {
    if (null == text) {
      return null;
    }
    String result = text.toString();
    int start = 0;
    int end = text.length();
    // Each end is stripped on its own, so "(a" gives "a" and "a)" gives "a".
    if (result.startsWith(leading)) {
      start += leading.length();
    }
    if (result.endsWith(trailing)) {
      end -= trailing.length();
    }
    // Math.max keeps overlapping ends from inverting the range: "/" with slashes gives start 1,
    // end 0, so the result is "".
    return result.substring(start, Math.max(start, end));
  }

}
