package com.pririto.base.gui.icon;

import javax.swing.ImageIcon;

/**
 * Implementations decide whether each call loads anew or reuses a result.
 */
public interface IconProvider {

	/**
	 * @return The icon for this actor.
	 */
	ImageIcon icon();
}
