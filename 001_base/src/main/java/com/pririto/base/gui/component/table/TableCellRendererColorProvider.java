package com.pririto.base.gui.component.table;

import java.awt.Color;

/**
 * Provides colors for {@link TableCellRenderer}.
 * Background and foreground support.
 */
public interface TableCellRendererColorProvider {
	/**
	 * @return The foreground color to use.
	 */
	Color getForeground();
	
	/**
	 * @return The background color to use.
	 */
	Color getBackground();
}
