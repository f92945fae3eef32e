package com.pririto.base.layout.tablelayout;

/**
 * Specification for a single column (Column Size, Spacer).
 * 
 * 
 */
public class TableColumn extends TableLine {

	/**
	 * Constructor for {@link TableColumn}.
	 * 
	 */
	public TableColumn(String sizeDescription) {
		super(sizeDescription);
	}

	@Override
	protected String getTypeDenotation() {
		// Prefix for TableLine.toString(), for example "Spalte: 20.0 (spacer)".
		return "Spalte";
	}
}
