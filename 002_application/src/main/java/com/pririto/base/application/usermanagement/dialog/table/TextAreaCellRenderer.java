package com.pririto.base.application.usermanagement.dialog.table;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.table.TableCellRenderer;

/**
 * A cell renderer allowing multi line text within one cell.
 */
public class TextAreaCellRenderer extends JTextArea implements TableCellRenderer {

	private static final long serialVersionUID = 5977170134190419870L;

	private final TableSelectionColorProvider colorProvider = new TableSelectionColorProvider();

	/**
	 * Default constructor.
	 */
    public TextAreaCellRenderer() {
        setEditable(false);
        setLineWrap(true);
        setWrapStyleWord(true);
	}

	@Override
	public Component getTableCellRendererComponent(final JTable table, final Object value, final boolean isSelected, final boolean hasFocus, final int row, final int column) {
		// null is shown as empty text.
		if (value != null) {
			setText(String.valueOf(value));
		} else {
			setText("");
		}

		setBackground(colorProvider.getBackgroundColor(table, isSelected, hasFocus));
		setForeground(colorProvider.getForegroundColor(table, isSelected, hasFocus));
		setFont(table.getFont());

        // Set the correct size as of column width, otherwise the calculation of the heigth would be wrong.
        int width = table.getColumnModel().getColumn(column).getWidth();
        // The width must be set before the preferred size is read, so wrapping uses the real
        // column width.
        setSize(width, 1000);

        int rowHeight = getPreferredSize().height;
        // Only sets the height when it changes. setRowHeight lays out and repaints the table, so
        // calling it on every render would keep painting.
        if (table.getRowHeight(row) != rowHeight) {
            table.setRowHeight(row, rowHeight);
        }

        return this;
    }
}
