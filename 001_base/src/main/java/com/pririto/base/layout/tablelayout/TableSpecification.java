package com.pririto.base.layout.tablelayout;

import com.pririto.base.logging.LoggedObject;

import java.lang.reflect.Constructor;
import java.util.StringTokenizer;

/**
 * Describes a {@link StringTableLayout} with TableRows and TableColumns.
 * 
 */
public class TableSpecification extends LoggedObject {

	private final TableLineHolder columnsHolder;
	private final TableLineHolder rowsHolder;

	public TableSpecification(String columns, String rows) {
		this.columnsHolder = new TableLineHolder();
		this.rowsHolder = new TableLineHolder();
		this.columnsHolder.addLines(parseTableColumns(columns));
		this.rowsHolder.addLines(parseTableRows(rows));
	}

	/**
	 * These sizes include spacer lines, in specification order.
	 */
	public double[] getRowSizes() {
		return rowsHolder.getLineSizes();
	}

	public double[] getColumnSizes() {
		return columnsHolder.getLineSizes();
	}

	/**
	 * @see #getRowIndexWithSpacerRows(int, int)
	 */
	public int getRowIndexWithSpacerRows(int indexWithoutSpacers) {
		// Counting starts at real index 0. For example, with rows "[5] 20 [5] 30", index 1 maps to
		// 3.
		return getRowIndexWithSpacerRows(indexWithoutSpacers, 0);
	}

	/**
	 * Calculates the real row index, counting spacer rows, that matches the
	 * given position of a component that should not be set in a spacer row.
	 * 
	 * @param indexWithoutSpacers
	 *          position of the component without spacer rows.
	 * @param internalOffset
	 *          real row index to start counting from.
	 */
	public int getRowIndexWithSpacerRows(int indexWithoutSpacers,
			int internalOffset) {
		return getLineIndexWithSpacerLines(rowsHolder, indexWithoutSpacers,
				internalOffset);
	}

	/**
	 * @see #getColumnIndexWithSpacerColumns(int, int)
	 */
	public int getColumnIndexWithSpacerColumns(int indexWithoutSpacers) {
		return getColumnIndexWithSpacerColumns(indexWithoutSpacers, 0);
	}

	/**
	 * Calculates the real column index, counting spacer columns, that matches
	 * the given position of a component that should not be set in a spacer
	 * column.
	 * 
	 * @param indexWithoutSpacers
	 *          position of the component without spacer columns.
	 * @param internalOffset
	 *          real column index to start counting from.
	 */
	public int getColumnIndexWithSpacerColumns(int indexWithoutSpacers,
			int internalOffset) {
		return getLineIndexWithSpacerLines(columnsHolder, indexWithoutSpacers,
				internalOffset);
	}

	private int getLineIndexWithSpacerLines(TableLineHolder lineHolder,
			int indexWithoutSpacers, int internalOffset) {
		return lineHolder.getRealLineIndex(indexWithoutSpacers, internalOffset);
	}

	private TableLine[] parseTableRows(String rowsSpecification) {
		return parseTableLines(rowsSpecification, TableRow.class);
	}

	private TableLine[] parseTableColumns(String columnsSpecification) {
		return parseTableLines(columnsSpecification, TableColumn.class);
	}

	/**
	 * Tokens are split on ':', ';', ',' and space. The line class needs a public constructor
	 * taking a String. A token that fails is logged and its array slot stays null. If the lookup
	 * fails, an empty array is returned.
	 */
	private TableLine[] parseTableLines(String linesSpecification,
			Class<? extends Object> lineTypeClass) {
		try {
			Constructor<?> tableLineConstructor = lineTypeClass
					.getConstructor(String.class);
			StringTokenizer tokenizer = new StringTokenizer(linesSpecification,
					":;, ");
			TableLine[] result = new TableLine[tokenizer.countTokens()];
			for (int i = 0; i < result.length; i++) {
				try {
					// Exceptions thrown by the constructor arrive wrapped by reflection and are
					// caught below.
					result[i] = (TableLine) tableLineConstructor.newInstance(tokenizer
							.nextToken());
				} catch (Exception e) {
					getLogger().error("Failure in creating table line indexed " + i,
							e);
				}
			}
			return result;
		} catch (Exception e) {
			getLogger().error("Failure in creating table lines", e);
		}
		return new TableLine[] {};
	}
}
