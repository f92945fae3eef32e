package com.pririto.base.gui.help;

import java.awt.Component;

/**
 * Neben der Help-ID liefert dieser Provider auch das Component, zu dem die
 * Help-ID gehört.
 *
 */
public interface HelpIDAndComponentProvider extends HelpIDProvider {
	/**
	 * This returns the component to which the help ID belongs.
	 */
	public Component getComponent();
}
