package com.pririto.base.text.transformation;

/**
 * String transformations are applied on one or more strings and
 * modify theirs content.
 */
public interface StringTransformation {

  /**
   * A given string will by transferred and possibly modified by the
   * transformation. 
   * 
   * @param string The string to transform.
   * @return The transformed string.
   */
  public String transform(String string);
}
