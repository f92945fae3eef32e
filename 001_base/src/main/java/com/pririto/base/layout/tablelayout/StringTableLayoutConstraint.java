/*
 * Mutable description of one component's cell: position, span and alignment words, plus the
 * TableSpecification that converts positions across spacer lines.
 */
package com.pririto.base.layout.tablelayout;

// CHECKSTYLE:OFF
public interface StringTableLayoutConstraint {

	/**
	 * @return the associated {@link TableSpecification}
	 */
	TableSpecification getSpecification();

	String getHAlign();

	void setHAlign(String align);

	int getHeight();

	void setHeight(int height);

	String getVAlign();

	void setVAlign(String align);

	int getWidth();

	void setWidth(int width);

	int getXpos();

	void setXpos(int xpos);

	int getYpos();

	void setYpos(int ypos);
}
