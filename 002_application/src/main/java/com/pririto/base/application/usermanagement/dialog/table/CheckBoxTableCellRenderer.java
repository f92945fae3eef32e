package com.pririto.base.application.usermanagement.dialog.table;

import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * This type renders <code>Boolean</code> and <code>String</code> values of a table as check boxes.<br>
 * It is showing checked boxes if the value is {@value Boolean#TRUE} or the string "true", otherwise unchecked.
 */
public class CheckBoxTableCellRenderer extends JCheckBox implements TableCellRenderer {

	private static final long serialVersionUID = -8650597083597529499L;

	private final TableSelectionColorProvider colorProvider = new TableSelectionColorProvider();

	/**
	 * Default Constructor setting internal state.
	 */
	public CheckBoxTableCellRenderer() {
		// Must be opaque, or the background set for each cell would not be painted.
		setOpaque(true);
		setHorizontalAlignment(JCheckBox.CENTER);
	}

	/**
	 * Render the cell.
	 */
	@Override
	public Component getTableCellRendererComponent(final JTable table, final Object value, final boolean isCellSelected, final boolean hasFocus, final int nRow,
			final int nColumn) {
		// The same instance renders every cell. For null or any other type, the box is
		// unchecked.
		if (value instanceof Boolean bool) {
			setSelected(bool.booleanValue());
		} else if (value instanceof String) {
			// parseBoolean ignores case, and any other string unchecks the box.
			setSelected(Boolean.parseBoolean((String) value));
		} else {
			setSelected(false);
		}

		setBackground(colorProvider.getBackgroundColor(table, isCellSelected, hasFocus));
		setForeground(colorProvider.getForegroundColor(table, isCellSelected, hasFocus));

		setFont(table.getFont());

		return this;
	}

}
