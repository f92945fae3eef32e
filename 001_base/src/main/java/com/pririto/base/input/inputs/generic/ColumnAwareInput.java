/*
 * An input whose width can be read and set as a column count.
 */
package com.pririto.base.input.inputs.generic;

public interface ColumnAwareInput extends Input {

	public int getColumns();

	public void setColumns(int columns);

}
