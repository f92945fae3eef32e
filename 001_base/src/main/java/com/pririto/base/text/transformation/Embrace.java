package com.pririto.base.text.transformation;

import com.pririto.base.text.Text;

/**
 * Contains convenience methods to brace a string by certain brackets.
 */
public final class Embrace {

  private Embrace() {
  }
  
  /**
   * Encloses an object string representation with round brackets. 
   * 
   * @param text The object to embrace with parentheses.
   * @return How the embraced is returned
   * 
   * @see #withQuotationMarks(Object)
   */
  public static String withRoundBrackets(Object text) {
    // "x" becomes "(x)".
    return withBrackets("(", ")", text);
  }

  /**
   * Encloses an object string representation with round brackets. 
   * 
   * @param text The object to embrace with parentheses.
   * @return How the embraced is returned
   * 
   * @see #withQuotationMarks(Object)
   */
  public static String withParentheses(Object text) {
    return withRoundBrackets(text);
  }
  
  /**
   * Encloses an object with square brackets. 
   * 
   * @param text The object to embrace with square brackets.
   * @return How the embraced string will look like.
   */
  public static String withSquareBrackets(Object text) {
    return withBrackets("[", "]", text);
  }
  
  /**
   * Encloses an object with braces. 
   * Synonym to {@link #withCurlyBrackets(Object)}.
   * 
   * @param text The object to embrace with braces.
   * @return How the embraced string will look like.
   */
  public static String withBraces(Object text) {
    return withCurlyBrackets(text);
  }
  
  /**
   * Encloses an object with braces. 
   * Synonym to {@link #withBraces(Object)}.
   * 
   * @param text The object to embrace with braces.
   * @return How the embraced string will look like.
   */
  public static String withCurlyBrackets(Object text) {
    return withBrackets("{", "}", text);
  }
  
  /**
   * Encloses an object with angle brackets (<code>&lt;</code> and
   * <code>&gt;</code>. 
   * 
   * @param text The object to embrace with angle brackets.
   * @return How the embraced string will look like.
   */
  public static String withAngleBrackets(Object text) {
    return withBrackets("<", ">", text);
  }
  
  /**
   * Encloses an object with quotation marks. 
   * Synonym to {@link #withDoubleQuotes(Object)}.
   * 
   * @param text The object to embrace with quotation marks.
   * @return How the embraced string will look like.
   */
  public static String withQuotationMarks(Object text) {
    return withDoubleQuotes(text);
  }

  /**
   * Encloses an object with double quotes. 
   * Synonym to {@link #withQuotationMarks(Object)}.
   * 
   * @param text The object to embrace with quotation marks.
   * @return How the embraced string will look like.
   */
  public static String withDoubleQuotes(Object text) {
    // withCharacter takes any string, not only a single character.
    return withCharacter("\"", text);
  }
  
  /**
   * Encloses an object with single quotes. 
   * 
   * @param text The object to embrace with quotation marks.
   * @return How the embraced string will look like.
   */
  public static String withSingleQuotes(Object text) {
    return withCharacter("'", text);
  }
  
  /**
   * Encloses an object with a given character. 
   * 
   * @param character The character to embrace with.
   * @param text The object to embrace with the character.
   * @return How the embraced string will look like.
   */
  public static String withCharacter(String character, Object text) {
    return withBrackets(character, character, text);
  }

  /**
   * Encloses an object with a given string. 
   * 
   * @param string The string to embrace with.
   * @param text The object to embrace with the string.
   * @return How the embraced string will look like.
   */
  public static String withString(String string, Object text) {
    return withBrackets(string, string, text);
  }

  public static String withReversableString(String string, Object text) {
    // The closing text is whatever Text.reverse returns for the opening string.
    return withBrackets(string, Text.reverse(string), text);
  }

  /**
   * Encloses an object with a given brackets. 
   * 
   * @param openingBracket The brackets openning.
   * @param closingBracket The brackets closing.
   * @param text The object to embrace with the character.
   * @return How the embraced string will look like.
   */
  public static String withBrackets(String openingBracket, String closingBracket, Object text) {
    StringBuilder result = new StringBuilder();
    result.append(openingBracket);
    // A null text becomes "null", and so does a null bracket, since StringBuilder appends it that
    // way.
    result.append(String.valueOf(text));
    result.append(closingBracket);
    return result.toString();
  }
  
  public static String withXMLTag(String text, String tagName) {
    // ("x", "b") gives "<b>x</b>". Neither the text nor the tag name is escaped.
    return withBrackets(withAngleBrackets(tagName), withAngleBrackets("/" + tagName), text);
  }

  public static String withHTMLTag(String text, String tagName) {
    // Produces exactly the same output as withXMLTag.
    return withXMLTag(text, tagName);
  }
}
