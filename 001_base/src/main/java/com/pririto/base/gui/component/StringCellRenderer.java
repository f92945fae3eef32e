/*
 * Table cell renderer that shows each String value in a new CellRendererLabel built from that
 * value.
 */
package com.pririto.base.gui.component;

import javax.swing.JLabel;

public class StringCellRenderer extends AbstractTableCellEditorRenderer<JLabel, String> {

	private static final long serialVersionUID = -8366359641281383632L;

	@Override
	protected JLabel getComponent(final String value) {
		return new CellRendererLabel(value);
	}

}
