/*
 * Pads text on the left or right by repeating a fill string while whole repetitions still fit
 * under the target length; null text passes through as null.
 */
package com.pririto.base.text.transformation;

public final class Fillup {
  private Fillup() {}
  
  public static String leadingWith(String character, int toLength, String text) {
    if (text == null) {
      return null;
    }
    
    return Fillup.fillupFor(character, toLength, text) + text;
  }
  
  public static String trailing(String text, int toLength, String character) {
    if (text == null) {
      return null;
    }
    return text + fillupFor(character, toLength, text);
  }

  private static String fillupFor(String character, int toLength, String text) {
    StringBuilder buffer = new StringBuilder();
    for (int i=0; i<fillCount(character, toLength, text); i++) {
      buffer.append(character);
    }
    return buffer.toString();
  }

  private static int fillCount(String character, int toLength, String text) {
    // Integer division counts whole repetitions only: filling "ab" with "xy" to length 5 adds
    // (5-2)/2 = 1 repetition, giving length 4. A text already at or over the target gets no
    // padding.
    return Math.max(0, ((toLength - text.length()) / character.length()));
  }
}
