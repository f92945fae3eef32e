package com.pririto.base.layout.tablelayout;

/**
 * Specification for a single row (Row Size, Spacer).
 * 
 */
public class TableRow extends TableLine {
	
	public TableRow(String sizeDescription) {
		super(sizeDescription);
	}

	@Override
	protected String getTypeDenotation() {
		return "Zeile";
	}
}
