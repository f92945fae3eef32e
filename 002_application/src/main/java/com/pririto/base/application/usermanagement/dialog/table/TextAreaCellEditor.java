package com.pririto.base.application.usermanagement.dialog.table;

import java.awt.Component;

import javax.swing.AbstractCellEditor;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.table.TableCellEditor;

/**
 * Default cell editor for table columns with plain old text.
 */
public class TextAreaCellEditor extends AbstractCellEditor implements TableCellEditor {

	private static final long serialVersionUID = -7259425261385372756L;

	private final JTextArea textArea = new JTextArea();
    private final JScrollPane scrollPane;

    /**
     * Default constructor.
     */
    public TextAreaCellEditor() {
        // Words wrap at the column width, and the scroll pane scrolls only vertically.
        textArea.setLineWrap(true);
        textArea.setWrapStyleWord(true);
        scrollPane = new JScrollPane(textArea, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
    }

    @Override
    public Component getTableCellEditorComponent(final JTable table, final Object value, final boolean isSelected, final int row, final int column) {
        // Colors and font are copied from the table each time editing starts, so the editor
        // follows later table changes.
        getTextArea().setBackground(table.getBackground());
        getTextArea().setForeground(table.getForeground());
        getTextArea().setFont(table.getFont());

		getTextArea().setText(getTextualValue(value));

        // The scroll pane is returned rather than the text area, so long text can scroll inside
        // the cell.
        return getScrollPane();
    }

    /**
     * Returns the textual value that should be displayed to the user when initializing the editor.
     *
     * @param value Object.
     * @return String.
     */
    protected String getTextualValue(final Object value) {
        // A null cell starts as empty text. The value returned after editing is then "" rather
        // than null.
        if (null == value) {
            return "";
        }
        return String.valueOf(value); // only if value != null
    }

    private JScrollPane getScrollPane() {
        return scrollPane;
    }

    private JTextArea getTextArea() {
        return textArea;
    }

    @Override
    public Object getCellEditorValue() {
        // Always a String, whatever type the cell held before.
        return getTextArea().getText();
    }
}
