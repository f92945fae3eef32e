/*
 * Cuts a string into consecutive pieces of a fixed length, with the last piece holding whatever
 * remains.
 */
package com.pririto.base.text.parsing;

import java.util.ArrayList;
import java.util.List;

public final class StringSplitter {
  private StringSplitter() {
  }
  
  public static String[] splitString(String string, int tokenLength) {
    List<String> result = new ArrayList<String>();
    // For example, "abcdefg" with length 3 gives "abc", "def", "g", and an empty string gives an
    // empty array.
    for (int index = 0; index < string.length(); index += tokenLength) {
      result.add(string.substring(index, Math.min(index + tokenLength, string.length())));
    }
    return result.toArray(new String[result.size()]);
  }
}
