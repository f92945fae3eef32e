/*
 * Adapts an already created ImageIcon to IconProvider, returning the same instance on every call.
 */
package com.pririto.base.gui.icon;

import javax.swing.ImageIcon;

public class ExistingIcon implements IconProvider {

	private final ImageIcon existing;

	public ExistingIcon(final ImageIcon existing) {
		this.existing = existing;
	}

	@Override
	public ImageIcon icon() {
		return existing;
	}
}
