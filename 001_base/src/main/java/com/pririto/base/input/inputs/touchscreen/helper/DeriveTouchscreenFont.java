/*
 * Derives a touchscreen font by scaling the original's integer point size by FONT_SIZE_FACTOR, so
 * size 12 becomes 18.0.
 */
package com.pririto.base.input.inputs.touchscreen.helper;

import java.awt.Font;

public final class DeriveTouchscreenFont {
  private DeriveTouchscreenFont() {
  }

  public static Font from(Font original) {
    float newFontSize = original.getSize() * TouchscreenConstants.FONT_SIZE_FACTOR;
    return original.deriveFont(newFontSize);
  }
}
