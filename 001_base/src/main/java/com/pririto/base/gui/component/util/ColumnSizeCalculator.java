package com.pririto.base.gui.component.util;

import java.awt.Dimension;
import java.awt.FontMetrics;

import javax.swing.JComponent;

/**
 * Utility class for columns sizing
 */
public final class ColumnSizeCalculator {
	private ColumnSizeCalculator() {
	}
	
	/**
	 * Set the preferred width of the given component to fit the given number of columns,
	 * where a column is as wide as the character 'm' in the component's font.
	 * 
	 * @param comp The component whose preferred width is to be set
	 * @param columns Width in columns
	 */
	public static void setColumnWidth(JComponent comp, int columns) {
		// One column is the width of 'm'. For example, 10 columns with 'm' 8 px wide and insets of
		// 2 + 2 give 84 px.
		FontMetrics metrics = comp.getFontMetrics(comp.getFont());
		int columnWidth = metrics.charWidth('m');
		Dimension size = comp.getPreferredSize();
		// Only the width changes; the height of the current preferred size is kept.
		size.width = columns * columnWidth + comp.getInsets().left + comp.getInsets().right;
		comp.setPreferredSize(size);
	}
}
