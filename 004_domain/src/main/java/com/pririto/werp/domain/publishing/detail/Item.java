/*
 * Holds an immutable item made of an optional title, a value text and a font style, which asParts
 * renders as a stream of one or two strings. Every public constructor starts with the normal
 * style, and withStyle returns a restyled copy.
 */
package com.pririto.werp.domain.publishing.detail;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.Supplier;
import java.util.stream.Stream;

public class Item {
  private final Optional<String> title;
  private final String value;
  private final FontStyle style;

  public static Item just(String value) {
    return new Item(null, value);
  }

  public Item(String title, Supplier<String> value) {
    this(title, value.get());
  }

  public Item(String title, String value) {
    this(Optional.ofNullable(title), value, FontStyle.normal);
  }

  private Item(Optional<String> title, String value, FontStyle style) {
    this.title = title;
    this.value = value;
    this.style = style;
  }
  
  public FontStyle style() {
    return style;
  }
  
  public Item withStyle(FontStyle newStyle) {
    return new Item(title, value, newStyle);
  }
  
  public Stream<String> asParts() {
    List<String> result = new ArrayList<>();
    // A null title gives a one-element stream that holds only the value.
    if (title.isPresent()) {
      result.add(asTitle(title.get()));
    }
    result.add(value);
    return result.stream();
  }

  /**
   * A colon is added unless the title is blank or exactly "=", so "Total" becomes "Total:" while
   * "=" stays unchanged.
   */
  public static String asTitle(String title) {
    if (title.trim().isEmpty()
        || "=".equals(title)) {
      return title;
    } else {
      return title + ":";
    }
  }

  public static Item empty() {
    return new Item("", "");
  }
}
