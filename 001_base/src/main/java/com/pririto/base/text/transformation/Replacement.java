package com.pririto.base.text.transformation;

/**
 * Replaces a pattern in a given string by another one. 
 */
public class Replacement implements StringTransformation {

  private final String pattern;

  private final String replacementPattern;

  /**
   * Instantiates a new replacement configuration.
   * 
   * @param pattern The pattern to look for.
   * @param replacement The replacement to put into the string.
   */
  public Replacement(String pattern, String replacement) {
    this.pattern = pattern;
    this.replacementPattern = replacement;
  }

  /**
   * Provides the pattern to look for.
   * 
   * @return The pattern to look for.
   */
  public String getPattern() {
    return pattern;
  }

  /**
   * Provides the replacement to put into the string.
   * 
   * @return The replacement to put into the string.
   */
  public String getReplacementPattern() {
    return replacementPattern;
  }

  /**
   * Transforms a given string by replacing a configured pattern by another one.
   * 
   * @param target The target string.
   * @return The transformed string where all pattern occurrencies replace by
   *  the configured replacement.
   */
  @Override
  public String transform(String target) {
    // Uses the same String.replaceAll as RegExReplacement, so the pattern is a regular expression
    // and "$" in the replacement refers to groups. The target must not be null.
    return target.replaceAll(getPattern(), getReplacementPattern());
  }
}
