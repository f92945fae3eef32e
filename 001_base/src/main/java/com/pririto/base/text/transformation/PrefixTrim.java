/*
 * Strips every repeated leading occurrence of a fixed prefix; a null or empty prefix leaves the
 * input unchanged.
 */
package com.pririto.base.text.transformation;

/**
 * Cuts a certain prefix of a given string. This transformation applies always.
 */
public class PrefixTrim implements StringTransformation {
  
  private final String prefixPattern;

  public PrefixTrim(String prefixPattern) {
    this.prefixPattern = prefixPattern;
  }
  
  @Override
  public String transform(String string) {
    String result = string;
    if (this.prefixPattern != null && this.prefixPattern.length() > 0) {
      // Repeats while the prefix still matches: prefix "ab" turns "ababc" into "c" and turns
      // "abab" into an empty string.
      while (result.length() >= this.prefixPattern.length() && result.startsWith(this.prefixPattern)) {
        result = result.substring(this.prefixPattern.length(), result.length());
      }
    }
    return result;
  }

  public String getPrefixPattern() {
    return prefixPattern;
  }

}
