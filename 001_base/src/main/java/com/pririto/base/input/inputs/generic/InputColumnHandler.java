package com.pririto.base.input.inputs.generic;

import com.pririto.base.input.types.generic.Value;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Insets;

/**
 * Caps a component's preferred width by its column count and its text. Zero columns keeps the
 * component's own preferred size.
 */
public class InputColumnHandler {

	private static final int MINIMAL_COLUMNS = 8;

	private final ColumnEnabledJComponent component;

	/**
	 * Columns of the input field.
	 */
	private int columns;

	/**
	 * Lazily initialized width of the column.
	 */
	private int columnWidth;

	/**
	 * Create a new input column handler.
	 * @param component Component for which the columns should be handled.
	 * @param columns Initial columns.
	 */
	public InputColumnHandler(ColumnEnabledJComponent component, int columns) {
		super();
		this.component = component;
		this.columnWidth = 0;
		// Negative counts are clamped to 0 here, while setColumns rejects them.
		this.columns = Math.max(0, columns);
	}

	/**
	 * Calculates the columns of a Value from the length of its textual value.
	 *
	 * @param value Value to calculate columns of.
	 *
	 * @return The Columns, which will be at least {@value #MINIMAL_COLUMNS}
	 */
	public static int calculateColumnsFor(Value value) {
		int valueLength = 0;

		if (null != value) {
			String textualValue = value.getTextualValue();
			if (null != textualValue) {
				valueLength = textualValue.length();
			}
        }

		// Never below 8. A null value or null text counts as length 0, so "abc" gives 8 and a
		// 12-character text gives 12.
		return Math.max(MINIMAL_COLUMNS, valueLength);
	}

	private ColumnEnabledJComponent getComponent() {
		return component;
	}

	/**
	 * Get the actually needed width.
	 * Can be based on {@link #getColumns()} or on the actual field content.
	 *
	 *
	 * @return The width which is currently needed.
	 */
	protected int getCurrentlyNeededWidth() {
        // Takes the smaller of column width and text width. With 8 columns of 10 px, a 50 px text
        // yields 50 and a 120 px text yields 80. An empty text yields 0.
        return Math.min(
            getColumns() * getColumnWidth(),
            getComponent().getFontMetrics( getComponent().getFont()).stringWidth( getComponent().getText())
        );
    }

    public Dimension getPreferredSize() {
    	Dimension size = getComponent().getComponentPreferredSize();
    	if (getColumns() != 0) {

            Insets insets = getComponent().getInsets();
            int rightInset = insets.right;

            // Only the width is replaced, insets included. The height stays as the component
            // reports it.
            size.width = getCurrentlyNeededWidth() + insets.left + rightInset;
        }
    	return size;
    }

	public int getColumns() {
		return columns;
	}

	/**
	 * Set the columns.
	 *
	 * @param columns
	 *            Number of columns. Set to zero to use preferred size instead.
	 */
	public void setColumns(int columns) {
		if (columns < 0) {
			throw new IllegalArgumentException("columns must not be negative.");
		}
		int oldColumns = getColumns();
		this.columns = columns;
		// The component is invalidated only when the count actually changes.
		if (columns != oldColumns) {
			getComponent().invalidate();
		}
	}

	/**
	 * Get the current column width.
	 */
	protected int getColumnWidth() {
		// Measured once from the width of 'm'. 0 means not yet measured, and later font changes do
		// not update the cached width.
		if (columnWidth == 0) {
			FontMetrics fontMetrics = getComponent().getFontMetrics( getComponent().getFont());
			columnWidth = fontMetrics.charWidth( 'm');
		}
		return columnWidth;
	}

}
