package com.pririto.base.gui.i18n;

/**
 * Just the information for displaying an element: Title or tooltip.
 */
public interface DisplayInformation {

	/**
	 * Whether a title is available; callers may leave the existing text in place when this is
	 * false.
	 */
	boolean hasTitle();

	/**
	 * @return The title as the string to be presented to the user. May be
	 *         {@code null}.
	 */
	String getTitle();

	/**
	 * @return true if there is anything at all to show.
	 */
	boolean hasTooltip();

	/**
	 * @return The tooltip as the string to be presented to the user. May be
	 *         {@code null}.
	 */
	String getTooltip();
}
