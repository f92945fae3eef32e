package com.pririto.base.gui.component;

import com.pririto.base.gui.component.table.TableColorProviderFactory;

import java.awt.Component;
import java.util.ArrayList;
import java.util.EventObject;
import java.util.List;

import javax.swing.AbstractCellEditor;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

/**
 * A abstract combined {@link TableCellRenderer} and {@link TableCellEditor} for (custom) {@link JComponent}s.<br/>
 * To use this class implement the {@link #getComponent(Object)} method. Override the other methods to customize the
 * behavior.
 * 
 * @param C
 *            The type of the {@link JComponent} returned by the renderer/editor.
 * @param DATA
 *            The type of the user object contained
 */
public abstract class AbstractTableCellEditorRenderer<C extends JComponent, DATA> extends AbstractCellEditor implements
TableCellRenderer, TableCellEditor {

	private static final long serialVersionUID = -5611998063230305051L;

	private final TableColorProviderFactory<DATA> colorProviderFactory;

	protected AbstractTableCellEditorRenderer() {
		this(new TableColorProviderFactory<DATA>());
	}

	protected AbstractTableCellEditorRenderer(
			final TableColorProviderFactory<DATA> colorProviderFactory) {
		this.colorProviderFactory = colorProviderFactory;
	}

	@Override
	public Component getTableCellRendererComponent(final JTable table, final Object value,
			final boolean isSelected, final boolean hasFocus, final int row, final int column) {
		// Unchecked cast: a value that is not a DATA fails only where the subclass uses it as one,
		// not here.
		final C component = this.getComponent((DATA) value);
		final CellContext context = new CellContext(table, value, row, column);
		configureComponent(component, context, isSelected, hasFocus);
		return component;
	}

	protected <COMPONENT extends JComponent> void configureComponent(final COMPONENT component,
			final CellContext cellContext, final boolean isSelected, final boolean hasFocus) {
		configureComponent(component, cellContext, isSelected, hasFocus, true);
	}

	protected <COMPONENT extends JComponent> void configureComponent(final COMPONENT component,
			final CellContext cellContext, final boolean isSelected, final boolean hasFocus, final boolean doChildren) {
		this.configureColors(component, cellContext, isSelected, hasFocus);
		this.configureFont(component, cellContext, isSelected, hasFocus);
		component.setBorder(this.getBorder(hasFocus, isSelected));
		if (doChildren) {
			// Children get colours and font but keep their own borders; only direct children are
			// visited.
			for (final JComponent child : this.getChildrenOf(component)) {
				this.configureColors(child, cellContext, isSelected, hasFocus);
				this.configureFont(child, cellContext, isSelected, hasFocus);
			}
		}
	}

	@Override
	public Component getTableCellEditorComponent(final JTable table, final Object value,
			final boolean isSelected, final int row, final int column) {
		JComponent result = this.getEditorComponent((DATA) value, isSelected, row);
		if (null == result) {
			// Without an editor component of its own, the renderer component is reused, with
			// isSelected also passed as hasFocus.
			result = (JComponent) this.getTableCellRendererComponent(table, value, isSelected, isSelected, row, column);
		}
		// Made opaque so the editor paints its background over the cell. It is then configured as
		// selected and focused whatever the table's actual state.
		result.setOpaque(true);
		final CellContext context = new CellContext(table, value, row, column);
		this.configureComponent(result, context, true, true);
		return result;
	}

	/**
	 * This method should be overridden instead of
	 * {@link #getTableCellEditorComponent(JTable, Object, boolean, int, int)} if this table cell editor is to reuse the
	 * table cell renderer behaviour.
	 * <p>
	 * This method will <b>only</b> be called by
	 * {@link #getTableCellEditorComponent(JTable, Object, boolean, int, int)} when it is invoked from outside. So when
	 * you override {@link #getTableCellEditorComponent(JTable, Object, boolean, int, int)} completely and do not call
	 * this including method, this method will not be called at all.
	 * </p>
	 * 
	 * @return The component used for editing, or <code>null</code> to use the renderer component instead.
	 */
	protected JComponent getEditorComponent(final DATA value, final boolean isSelected, final int row) {
		return null;
	}

	/**
	 * JTable asks this before editing, so getTableCellEditorComponent is reached only through a
	 * subclass that returns true.
	 */
	@Override
	public boolean isCellEditable(final EventObject e) {
		// cells are never edited by default
		return false;
	}

	@Override
	public Object getCellEditorValue() {
		// we always save the value as we read it from the table.
		return null;
	}

	/**
	 * This method does exactly the same thing as <code>{@link JComponent#getComponents()}</code> but returns a
	 * correctly typed array that does not need casting for each element of its content.
	 */
	private JComponent[] getChildrenOf(final JComponent component) {
		final Component[] components = component.getComponents();
		final java.util.List<JComponent> result = new ArrayList<>();
		for (final Component child : components) {
			// Every child must be a JComponent, or this cast throws ClassCastException.
			result.add((JComponent) child);
		}
		return result.toArray(new JComponent[result.size()]);
	}

	protected void configureFont(final JComponent component, final CellContext cellContext, final boolean isSelected,
			final boolean hasFocus) {
		component.setFont(cellContext.getTable().getFont());
	}

	protected void configureColors(final JComponent component, final CellContext cellContext,
			final boolean isSelected, final boolean hasFocus) {
		// The colour provider is asked with the cell's value and selection state; focus plays no
		// part in the colours.
		component.setForeground(this.getColorProviderFactory()
				.getColorProvider(cellContext.getTable(), (DATA) cellContext.getValue(), isSelected,
						cellContext.getRow(), cellContext.getColumn()).getForeground());
		component.setBackground(this.getColorProviderFactory()
				.getColorProvider(cellContext.getTable(), (DATA) cellContext.getValue(), isSelected,
						cellContext.getRow(), cellContext.getColumn()).getBackground());
	}

	protected TableColorProviderFactory<DATA> getColorProviderFactory() {
		return this.colorProviderFactory;
	}

	/**
	 * @param value
	 *            The value to be rendered.
	 * @return The component to be used by the renderer.
	 */
	protected abstract C getComponent(final DATA value);

	protected Border getBorder(final boolean hasFocus, final boolean isSelected) {
		// Only a cell that is both focused and selected gets a highlight border. A focused but
		// unselected cell gets the plain one-pixel empty border like any other.
		if (hasFocus && isSelected) {
			// Falls back to the look and feel's focusCellHighlightBorder when no
			// focusSelectedCellHighlightBorder is defined.
			if (null == this.getFocusSelectedHighlightBorder()) {
				return UIManager.getBorder("Table.focusCellHighlightBorder"); //$NON-NLS-1$
			}
			else {
				return this.getFocusSelectedHighlightBorder();
			}
		}
		else {
			return BorderFactory.createEmptyBorder(1, 1, 1, 1);
		}
	}

	private Border getFocusSelectedHighlightBorder() {
		return UIManager.getBorder("Table.focusSelectedCellHighlightBorder"); //$NON-NLS-1$
	}

	/**
	 * @return <code>true</code> if the given row is an even numbered row.
	 */
	protected boolean isAlternateRow(final int row) {
		// Rows count from 0, so the first row is even: rows 0, 2 and 4 give true. For negative
		// rows, -2 gives true and -1 gives false, since Java's remainder keeps the sign.
		return row % 2 == 0;
	}
}
