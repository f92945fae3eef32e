package com.pririto.base.layout.tablelayout;

import com.pririto.base.layout.GridPanel;

/**
 * A {@link GridPanel} that uses a {@link StringTableLayout} to position
 * components.
 * 
 * 
 */
public class TableLayoutPanel extends GridPanel {
	private static final long serialVersionUID = 6373037887699466674L;

	/**
	 * Constructor for {@link TableLayoutPanel}.
	 * 
	 * @param columns
	 *          the columns description.
	 * @param rows
	 *          the rows description.
	 */
	public TableLayoutPanel(String columns, String rows) {
		// Layout Manager setzen
		replaceLayout(new StringTableLayout(columns, rows));
	}

	/**
	 * sizes[0] holds the column description and sizes[1] the row description. At least two entries
	 * are required.
	 */
	public TableLayoutPanel(String[] sizes) {
		this(sizes[0], sizes[1]);
	}
}
