/*
 * Supplies a new, empty ImageIcon on every call, never caching one.
 */
package com.pririto.base.gui.icon;

import javax.swing.ImageIcon;

public class NoIcon implements IconProvider {

	@Override
	public ImageIcon icon() {
		return new ImageIcon();
	}
}
