package com.pririto.base.gui.color;

import java.awt.Color;

/**
 * Conversions of textual color representations to {@link Color}.
 */
public final class ColorUtil {

    private ColorUtil() {
        super();
    }

    /**
     * Reads an HTML color like "#ff8800" (red, green, blue as hex digits).
     *
     * @throws NumberFormatException if the text is no such color
     */
    public static Color fromHTMLString(final String representation) {
        return Color.decode(representation.trim());
    }
}
