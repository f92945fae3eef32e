/*
 * Contract for a text area's columns and rows, each with a presence check.
 */
package com.pririto.base.input.inputs.data;

public interface TextareaDimension {

    public boolean hasColumns();

    public int getColumns();

    public boolean hasRows();

    public int getRows();

}
