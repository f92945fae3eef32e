package com.pririto.base.layout.tablelayout;

/**
 * Class that generates {@link String} constraints to be used with
 * {@link StringTableLayout}s. The basic way to create a constraint is
 * {@link #atRow(int)}. Extend the constraint by using {@link #andColumn(int)},
 * {@link #anchoredAt(String)} or {@link #withWidth(int)}.
 * 
 * Complete String constraints may be created with {@link #asConstraint()}
 * 
 */
public final class InTable {

	/**
	 * The row this component will be placed into.
	 */
	private int row;
	private int column;
	/**
	 * The anchor name, defaults to "WEST".
	 */
	private String anchor;
	private int width;

	/**
	 * Constructor for {@link InTable}.
	 * 
	 * 
	 */
	private InTable() {
		// The defaults produce "row=N, column=0, anchor=WEST, width=1". The anchor is matched
		// without regard to case.
		this.row = 0;
		this.column = 0;
		this.width = 1;
		anchor = "WEST";
	}

	public static InTable atRow(int row) {
		InTable result = new InTable();
		result.row = row;
		return result;
	}

	public InTable andColumn(int newColumn) {
		this.column = newColumn;
		return this;
	}

	/**
	 * The value must not contain a comma, semicolon or space, because StringTableLayout splits
	 * pairs on those characters.
	 */
	public InTable anchoredAt(String anchored) {
		anchor = anchored;
		return this;
	}

	public InTable withWidth(int newWidth) {
		this.width = newWidth;
		return this;
	}

	/**
	 * Converts the stored state to a constraint as {@link String}.
	 * 
	 */
	public String asConstraint() {
		// Every key used here is a recognised StringTableLayout key, and ", " separates the pairs.
		return "row=" + row + ", column=" + column + ", anchor=" + anchor
				+ ", width=" + width;
	}
}
