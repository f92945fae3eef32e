/*
 * Holds the immutable size and spacer flag of one table row or column. The text constructor parses
 * both through a TableLineSpecificationInterpreter, and subclasses only supply the label used by
 * toString.
 */
package com.pririto.base.layout.tablelayout;

/** TableLine Baseclass.
 * 
 *
 */
public abstract class TableLine {
	private final double size;
	private final boolean isSpacer;

	public TableLine(String representation) {
		this(new TableLineSpecificationInterpreter(representation));
	}

	/**
	 * Constructor for {@link TableLine}.
	 * 
	 */
	private TableLine(TableLineSpecificationInterpreter specification) {
		// One interpreter supplies both values, so the text is parsed only once.
		this(specification.getSize(), specification.isSpacer());
	}

	public TableLine(double size) {
		this(size, false);
	}

	/**
	 * Constructor for {@link TableLine}.
	 * 
	 */
	public TableLine(double size, boolean isSpacer) {
		this.size = size;
		this.isSpacer = isSpacer;
	}

	public boolean isSpacer() {
		return isSpacer;
	}

	public double getSize() {
		return size;
	}

	@Override
	public String toString() {
		StringBuffer result = new StringBuffer();
		result.append(getTypeDenotation());
		result.append(": ");
		// With the label Spalte, size 10 and the spacer flag set, this reads Spalte: 10.0
		// (spacer).
		result.append(getSize());
		if (isSpacer())
			result.append(" (spacer)");
		return result.toString();
	}
	
	protected abstract String getTypeDenotation(); 
}
