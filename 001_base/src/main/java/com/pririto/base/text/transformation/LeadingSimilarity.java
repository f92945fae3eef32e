/*
 * Returns the common prefix of two strings through the fluent form between(first).and(second);
 * null on either side yields null.
 */
package com.pririto.base.text.transformation;

public final class LeadingSimilarity {

  private final String first;

  private LeadingSimilarity(String first) {
    this.first = first;
  }
  
  public static LeadingSimilarity between(String first) {
    return new LeadingSimilarity(first);
  }
  
  public String and(String second) {
    return retrieveSimilarityWith(second);
  }

  protected String retrieveSimilarityWith(String second) {
    if (null == this.first || null == second) {
      return null;
    }
    StringBuilder result = new StringBuilder();
    // Stops at the first differing char or at the end of the shorter string: "abcd" and "abxy"
    // give "ab".
    for (int index=0; isEqualAt(index, second); index++) {
      result.append(second.charAt(index));
    }
    return result.toString();
  }

  protected boolean isEqualAt(int index, String second) {
    // Running past either string counts as a mismatch, which ends the loop in
    // retrieveSimilarityWith.
    if (this.first.length() > index && second.length() > index) {
      return (this.first.charAt(index) == second.charAt(index));
    } else {
      return false;
    }
  }
  
  
}
