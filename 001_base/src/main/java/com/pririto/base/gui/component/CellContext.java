package com.pririto.base.gui.component;

import javax.swing.JTable;

/**
 * The table cell a renderer or editor currently works on: table, value, row and column.
 */
public class CellContext {
    private final JTable table;
    private final Object value;
    private final int row;
    private final int column;

    public CellContext(JTable table, Object value, int row, int column) {
        this.table = table;
        this.value = value;
        this.row = row;
        this.column = column;
    }

    public JTable getTable() {
        return table;
    }

    public Object getValue() {
        return value;
    }

    public int getRow() {
        return row;
    }

    public int getColumn() {
        return column;
    }
}
