/*
 * Asks the wrapped provider only until it returns a non-null icon, then keeps returning that same
 * instance.
 */
package com.pririto.base.gui.icon;

import javax.swing.ImageIcon;

public class CachedIcon implements IconProvider {

	private final IconProvider source;
	private volatile ImageIcon cached;

	public CachedIcon(final IconProvider source) {
		this.source = source;
		this.cached = null;
	}

	@Override
	public ImageIcon icon() {
		if (null == cached) {
			cached = source.icon();
		}
		return cached;
	}
}
