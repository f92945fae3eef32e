package com.pririto.base.input.inputs.data;

/**
 * A text area size given as rows and columns. A value of 0 or less counts as not given, so the
 * text area keeps its own setting for it.
 */
public class GenericTextareaDimension implements TextareaDimension {

    private final int rows;

    private final int columns;

    public GenericTextareaDimension(int rows, int columns) {
        this.rows = rows;
        this.columns = columns;
    }

    @Override
    public boolean hasColumns() {
        return this.columns > 0;
    }

    @Override
    public int getColumns() {
        return this.columns;
    }

    @Override
    public boolean hasRows() {
        return this.rows > 0;
    }

    @Override
    public int getRows() {
        return this.rows;
    }
}
