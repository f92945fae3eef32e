/*
 * Derives fonts from a component's current font: a bold one, and a heading font that is bold and
 * two points larger, e.g. 12 becomes 14.
 */
package com.pririto.base.gui.font;

import java.awt.Font;

import javax.swing.JComponent;

public final class FontUtil {

  private FontUtil() {
    // statics only
  }

  public static Font getHeadingFontFor(JComponent comp) {
    return getBoldFontFor(comp).deriveFont(comp.getFont().getSize2D() + 2f);
  }

  public static Font getBoldFontFor(JComponent comp) {
    return comp.getFont().deriveFont(Font.BOLD);
  }

}
