package com.pririto.base.gui.component;

import com.pririto.base.io.file.FileLocator;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

/**
 * A JTable whose header sorts the model when a column header is clicked. Sorting only works if the
 * model implements SortableTableModel. The sorted column shows an ascending or descending icon
 * from the resource provider.
 */
public class PriritoTable extends JTable {

	private static final long serialVersionUID = -829520042010870298L;
	private final PriritoTableResourceProvider resourceProvider;

	public PriritoTable(final TableModel tableModel) {
		this(tableModel, new DefaultPriritoTableResourceProvider());
	}

	public PriritoTable(final TableModel tableModel, final PriritoTableResourceProvider resourceProvider) {
		super(tableModel);
		this.resourceProvider = resourceProvider;
		// Header renderers are installed only for the columns that exist at this point. Columns
		// added later keep a null header renderer, so adjustTableHeader never puts a sort icon on
		// them.
		makeTableSortable();
	}

	private void makeTableSortable() {
		JTableHeader header = getTableHeader();

		for (int i = 0; i < getColumnCount(); i++) {
			// The lookup is by column identifier, which defaults to the header name.
			TableColumn column = getColumn(getColumnName(i));
			column.setHeaderRenderer(new DefaultTableHeaderRenderer());
		}

		header.setUpdateTableInRealTime(true);
		header.addMouseListener(new ColumnListener());
		header.setReorderingAllowed(true);
	}

	/**
	 * Returns the index of the first selected item in the receiver or -1 if
	 * no item is selected.
	 * 
	 * @return the index of the selected item
	 */
	public int getSelectedIndex() {
		// The minimum selection index is -1 when nothing is selected.
		return getSelectionModel().getMinSelectionIndex();
	}

	/**
	 * Returns an array of the indices of the selected items in the receiver.
	 * 
	 * @return the array of indices of the selected items
	 */
	public int[] getSelectedIndices() {
		final ListSelectionModel sm = getSelectionModel();
		final int iMin = sm.getMinSelectionIndex();
		final int iMax = sm.getMaxSelectionIndex();

		if (iMin < 0 || iMax < 0)
			return new int[0];

		// The array is sized for the whole span from min to max and then trimmed. For example,
		// with rows 2 and 5 selected it holds 4 slots, and the result is {2, 5}.
		final int[] rvTmp = new int[1 + (iMax - iMin)];
		int n = 0;
		for (int i = iMin; i <= iMax; i++) {
			if (sm.isSelectedIndex(i)) {
				rvTmp[n++] = i;
			}
		}
		final int[] rv = new int[n];
		System.arraycopy(rvTmp, 0, rv, 0, n);
		return rv;
	}

	/**
	 * True if the table is placed in a viewport and the JTable autoResizeMode
	 * is anything other than off, unless all columns are resized and the
	 * viewport is narrower than the table's preferred width.
	 * 
	 * @see javax.swing.Scrollable#getScrollableTracksViewportWidth
	 */
	@Override
	public boolean getScrollableTracksViewportWidth() {
		// With AUTO_RESIZE_OFF the table keeps its own width, so the viewport can scroll
		// horizontally.
		if (getAutoResizeMode() == JTable.AUTO_RESIZE_OFF) {
			return false;
		} else {
			Container p = getParent();
			if (p instanceof JViewport) {
				// If all columns are resized and the viewport is too narrow,
				// we can scroll beyond the right edge. Otherwise
				// we shouldn't scroll and just follow the JTable Doc
				if (getAutoResizeMode() == JTable.AUTO_RESIZE_ALL_COLUMNS
						&& p.getSize().getWidth() < getPreferredSize().getWidth()) {
					return false;
				}
				return true;
			} else {
				return false;
			}
		}
	}

	private PriritoTableResourceProvider getResourceProvider() {
		return resourceProvider;
	}

	private class ColumnListener extends MouseAdapter {

		/**
		 * -1 means no column has been sorted yet. Model indices are stored, so the sort state
		 * stays correct when columns are reordered.
		 */
		private int sortedColumn = -1;
		private boolean sortAscend = true;

		public ColumnListener() {
		}

		@Override
		public void mouseClicked(final MouseEvent e) {
			if (!isSortableTable()) {
				return;
			}

			int columnModelIndex = getColumnModel().getColumnIndexAtX(e.getX());
			if (columnModelIndex < 0) {
				return;
			}
			int modelIndex = getColumnModel().getColumn(columnModelIndex).getModelIndex();
			if (modelIndex < 0) {
				return;
			}
			// The sort state must change before the icons are set from it. The header is repainted
			// before the model sort runs.
			changeSortState(modelIndex);
			adjustTableHeader();
			getTableHeader().repaint();
			performSorting();
		}

		private void performSorting() {
			TableModel model = PriritoTable.this.getModel();
			if (model instanceof SortableTableModel sortableTableModel) {
				sortableTableModel.sortColumn(sortedColumn, sortAscend);
			}
		}

		private void adjustTableHeader() {
			for (int i = 0; i < PriritoTable.this.getColumnCount(); i++) {
				TableColumn column = PriritoTable.this.getColumnModel().getColumn(i);
				int index = column.getModelIndex();

				TableCellRenderer tableCellRenderer = column.getHeaderRenderer();
				// Only JLabel renderers can carry the icon. DefaultTableHeaderRenderer is one
				// through DefaultTableCellRenderer.
				if (tableCellRenderer instanceof JLabel headerLabel) {
					headerLabel.setIcon(getColumnIcon(index));
				}
			}

		}

		private void changeSortState(int modelIndex) {
			// Clicking the sorted column again reverses the direction. Clicking another column
			// starts ascending.
			if (sortedColumn == modelIndex) {
				sortAscend = !sortAscend;
			} else {
				sortedColumn = modelIndex;
				sortAscend = true;
			}
		}

		/**
		 * Indicates if the model of this table can be sorted.
		 * 
		 * @return true,if this table is sortable, otherwise false.
		 */
		private boolean isSortableTable() {
			return (PriritoTable.this.getModel() instanceof SortableTableModel);
		}

		private Icon getColumnIcon(int columnIndex) {
			if (columnIndex == sortedColumn) {
				if (sortAscend) {
					return getResourceProvider().getSortAscendImageFile();
				} else {
					return getResourceProvider().getSortDescendImageFile();
				}
			}
			// Returning null clears the icon on columns that are no longer sorted.
			return null;
		}
	}

	private static class DefaultTableHeaderRenderer extends DefaultTableCellRenderer {

		private static final long serialVersionUID = -4044025829399274883L;

		public DefaultTableHeaderRenderer() {
		}

		/**
		 * Returns the default table header cell renderer.
		 * 
		 * The colors and font of the table header are used, and a border
		 * appropriate to a table header cell is applied.
		 * 
		 * @see javax.swing.table.DefaultTableCellRenderer#getTableCellRendererComponent(JTable,
		 *      Object, boolean, boolean, int, int)
		 */
		@Override
		public Component getTableCellRendererComponent(final JTable table, final Object value,
				final boolean isSelected, final boolean hasFocus, final int row, final int column) {
			// Without a table or header, the label keeps its current colors and font.
			if (table != null) {
				JTableHeader header = table.getTableHeader();
				if (header != null) {
					this.setForeground(header.getForeground());
					this.setBackground(header.getBackground());
					this.setFont(header.getFont());
				}
			}

			setText(getValueRepresentation(value));
			setBorder(UIManager.getBorder("TableHeader.cellBorder"));
			return this;
		}

		private String getValueRepresentation(final Object value) {
			if (null == value) {
				// A null header value shows as empty text rather than "null".
				return "";
			}
			return (String.valueOf(value));
		}
	}

	private static class DefaultPriritoTableResourceProvider implements PriritoTableResourceProvider {

		private final ImageIcon sortAscendIcon;
		private final ImageIcon sortDescendIcon;

		public DefaultPriritoTableResourceProvider() {
			// Both icons are loaded once per provider. The one-argument table constructor creates
			// a new provider for each table.
			File imageFile = FileLocator.getFile("resources/images/icons/search_desc.gif");
			this.sortDescendIcon = new ImageIcon(imageFile.getAbsolutePath());
			imageFile = FileLocator.getFile("resources/images/icons/search_asc.gif");
			this.sortAscendIcon = new ImageIcon(imageFile.getAbsolutePath());
		}

		@Override
		public ImageIcon getSortDescendImageFile() {
			return sortDescendIcon;
		}

		@Override
		public ImageIcon getSortAscendImageFile() {
			return sortAscendIcon;
		}

	}
}
