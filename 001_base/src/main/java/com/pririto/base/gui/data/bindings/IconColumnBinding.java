package com.pririto.base.gui.data.bindings;

import com.pririto.base.gui.data.renderer.AbstractAsynchronousRenderer;
import com.pririto.base.gui.data.renderer.IconRenderer;

import javax.swing.Icon;

/**
 * {@link TableColumnBinding} that binds to a {@link Icon} value.
 *
 * @param <ELEMENT> Type of data set represented by row.
 */
public abstract class IconColumnBinding<ELEMENT> extends AbstractTableColumnBinding<ELEMENT, Icon> {
	/** The preferred width for a row with icons only. */
	private final int preferredWidth;

	/**
	 * @param columnName Name of the column to show in the table.
	 * @see AbstractTableColumnBinding#AbstractTableColumnBinding(String)
	 */
	public IconColumnBinding(final String columnName) {
		// Not long-running by default, so values are fetched directly and block the EDT.
		this(columnName, false);
	}

	/**
	 * @param columnName Name of the column to show in the table.
	 * @param isLongRunning True makes the column binding treat <code>getValueFor</code>
	 *           as long-running call leading in a temporary display of a "please wait" image,
	 *           false makes the binding call the get method directly (blocking the EDT
	 *           until finished).
	 * @see AbstractTableColumnBinding#AbstractTableColumnBinding(String, boolean)
	 */
	public IconColumnBinding(final String columnName, boolean isLongRunning) {
	    // Defaults to a preferred width of 100 pixels.
	    this(columnName, isLongRunning, 100);
	}

	/**
	 * @param columnName Name of the column to show in the table.
	 * @param isLongRunning True makes the column binding treat <code>getValueFor</code>
	 *           as long-running call leading in a temporary display of a "please wait" image,
	 *           false makes the binding call the get method directly (blocking the EDT
	 *           until finished).
	 * @param preferredWidth Preferred width of column (see {@link #getPreferredWidth()}).
	 * @see AbstractTableColumnBinding#AbstractTableColumnBinding(String, boolean)
	 */
	public IconColumnBinding(final String columnName, boolean isLongRunning, int preferredWidth) {
	    super(columnName, isLongRunning);
	    // The width is stored as given, with no range check.
	    this.preferredWidth = preferredWidth;
	}

	@Override
	public AbstractAsynchronousRenderer<Icon> getColumnRenderer() {
		// Creates a new renderer on every call.
		return new IconRenderer();
	}

	@Override
	public int getPreferredWidth() {
		return preferredWidth;
	}
}
