/*
 * A Legend whose layout hook returns a centred FlowLayout; the no-argument constructor passes an
 * empty title.
 */
package com.pririto.base.gui.component;

import java.awt.FlowLayout;
import java.awt.LayoutManager;

public class SimpleHorizontalLegend extends Legend {

	public SimpleHorizontalLegend() {
		this("");
	}

	public SimpleHorizontalLegend(final String title) {
		super(title);
	}

	@Override
	protected LayoutManager getLayoutManager() {
		return new FlowLayout(FlowLayout.CENTER);
	}
}
