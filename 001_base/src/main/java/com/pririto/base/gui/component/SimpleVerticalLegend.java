/*
 * A Legend whose layout hook returns a MigLayout with "wrap 1", putting one component per row.
 */
package com.pririto.base.gui.component;

import net.miginfocom.swing.MigLayout;

public class SimpleVerticalLegend extends Legend {

	public SimpleVerticalLegend(final String title) {
		super(title);
	}

	@Override
	protected MigLayout getLayoutManager() {
		return new MigLayout("wrap 1");
	}
}
