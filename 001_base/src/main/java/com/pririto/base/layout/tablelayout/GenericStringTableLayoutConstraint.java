/*
 * Stores a component's real start indices (spacer lines included), its spans and its alignment
 * words, and converts them into a TableLayoutConstraints. It starts as a one-by-one cell at column
 * and row 0, with both alignments FULL. ConstraintParser sets the fields first;
 * getTableConstraints is called afterwards.
 */
package com.pririto.base.layout.tablelayout;

import com.pririto.base.text.buffer.DirectChunkBuffer;

import info.clearthought.layout.TableLayoutConstraints;

public class GenericStringTableLayoutConstraint implements
		StringTableLayoutConstraint {
	private final TableSpecification specification;
	private int xpos;
	private int ypos;
	private int width;
	private int height;
	private String hAlign;
	private String vAlign;

	public GenericStringTableLayoutConstraint(TableSpecification specification) {
		this.specification = specification;
		this.width = 1;
		this.height = 1;
		hAlign = "FULL";
		vAlign = "FULL";
	}

	@Override
	public TableSpecification getSpecification() {
		return specification;
	}

	/**
	 * The end cell lies width-1 further non-spacer columns after the start. For example, columns
	 * 10 [5] 20 with start 0 and width 2 give end column 2, so the span covers the spacer. The
	 * values go in this order: start column, start row, end column, end row, then horizontal and
	 * vertical alignment.
	 */
	public TableLayoutConstraints getTableConstraints() {
		int xpos = getSpecification().getColumnIndexWithSpacerColumns(
				(getWidth() - 1), getXpos());
		int ypos = getSpecification().getRowIndexWithSpacerRows(
				(getHeight() - 1), getYpos());
		DirectChunkBuffer constraints = new DirectChunkBuffer(", ");
		constraints.append(getXpos());
		constraints.append(getYpos());
		constraints.append(xpos);
		constraints.append(ypos);
		constraints.append(getHAlign());
		constraints.append(getVAlign());
		return new TableLayoutConstraints(constraints.toString());
	}

	@Override
	public String getHAlign() {
		return hAlign;
	}

	@Override
	public void setHAlign(String align) {
		hAlign = align;
	}

	@Override
	public int getHeight() {
		return height;
	}

	@Override
	public void setHeight(int height) {
		this.height = height;
	}

	@Override
	public String getVAlign() {
		return vAlign;
	}

	@Override
	public void setVAlign(String align) {
		vAlign = align;
	}

	@Override
	public int getWidth() {
		return width;
	}

	@Override
	public void setWidth(int width) {
		this.width = width;
	}

	@Override
	public int getXpos() {
		return xpos;
	}

	@Override
	public void setXpos(int xpos) {
		this.xpos = xpos;
	}

	@Override
	public int getYpos() {
		return ypos;
	}

	@Override
	public void setYpos(int ypos) {
		this.ypos = ypos;
	}
}
