package com.pririto.base.input.inputs.generic;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Insets;

/**
 * API to allow {@link InputColumnHandler}'s handling.
 *
 */
public interface ColumnEnabledJComponent {

	/**
	 * In order for the input column handler to work, the component needs a way to get the normal preferred size.
	 * This is the preferred size without width restriction.
	 */
	public Dimension getComponentPreferredSize();

	/**
	 * The insets of the component need to be taken into account for preferred size calculation.
	 * @return Current insets.
	 */
	public Insets getInsets();

	/**
	 * When columns change / are needed, invalidity needs to be marked.
	 */
	public void invalidate();

	/**
	 * Get the font metrics of the given font.
	 * @param font Font to get the font metrics for.
	 * @return Metrics for the given font.
	 */
	public FontMetrics getFontMetrics(Font font);

	/**
	 * Get the font of the component.
	 * @return Current font.
	 */
	public Font getFont();

	/**
	 * Get a representation of the text on the current input.
	 * @return Current text.
	 */
	public String getText();

}
