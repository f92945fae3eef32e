/*
 * Turns an HTML color string into a Color by delegating to ColorUtil.
 */
package com.pririto.base.gui.color;

import java.awt.Color;

public class ColorFrom {
	
	public Color html(final String representation) {
		return ColorUtil.fromHTMLString(representation);
	}
}
