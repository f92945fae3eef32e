/*
 * Returns fixed colors chosen at construction, independent of any table or look-and-feel. The
 * background switches to the alternate color only for rows flagged as alternate.
 */
package com.pririto.base.gui.component.table;

import java.awt.Color;

public class ForegroundBackgroundColorProvider implements TableCellRendererColorProvider {
	private final boolean isAlternateRow;
	private final Color alternateBackgroundColor;
	private final Color backgroundColor;
	private final Color foregroundColor;
	
	/**
	 * With this constructor the alternate background equals the normal one and the row is never
	 * alternate, so getBackground always yields backgroundColor.
	 */
	public ForegroundBackgroundColorProvider(Color foregroundColor, Color backgroundColor) {
		this(foregroundColor, backgroundColor, backgroundColor, false);
	}
	
	public ForegroundBackgroundColorProvider(Color foregroundColor, Color backgroundColor, Color alternateBackgroundColor, boolean isAlternateRow) {
		this.foregroundColor = foregroundColor;
		this.backgroundColor = backgroundColor;
		this.alternateBackgroundColor = alternateBackgroundColor;
		this.isAlternateRow = isAlternateRow;
	}
	
	@Override
	public Color getBackground() {
		if (isAlternateRow) {
			return alternateBackgroundColor;
		}
		return backgroundColor;
	}
	
	@Override
	public Color getForeground() {
		return foregroundColor;
	}
}
