/*
 * Shared touchscreen constants: a font scale factor, plus empty padding borders of six pixels per
 * side and ten per side for combo boxes.
 */
package com.pririto.base.input.inputs.touchscreen.helper;

import javax.swing.BorderFactory;
import javax.swing.border.Border;

public interface TouchscreenConstants {
  float FONT_SIZE_FACTOR = 1.5f;
  Border EMPTY_BORDER = BorderFactory.createEmptyBorder(6, 6, 6, 6);
  Border EMPTY_COMBOBOX_BORDER = BorderFactory.createEmptyBorder(10, 10, 10, 10);
}
