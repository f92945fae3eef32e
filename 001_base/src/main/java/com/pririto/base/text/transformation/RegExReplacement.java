package com.pririto.base.text.transformation;

import com.pririto.base.util.Parameter;

/**
 * Replaces a pattern in a given string by another one. 
 */
public class RegExReplacement implements StringTransformation {

  private final String pattern;

  private final String replacementPattern;

  /**
   * Instantiates a new replacement configuration.
   * 
   * @param pattern The pattern to look for.
   * @param replacement The replacement to put into the string.
   */
  public RegExReplacement(String pattern, String replacement) {
    Parameter.isPresent("Replacement string", replacement);
    Parameter.isPresent("Pattern string", pattern);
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
    if (target == null) {
      return null;
    }
    // The pattern is a regular expression. In the replacement, "$" refers to groups and a literal
    // "$" or backslash must be escaped. A null target yields null.
    return target.replaceAll(getPattern(), getReplacementPattern());
  }
}
