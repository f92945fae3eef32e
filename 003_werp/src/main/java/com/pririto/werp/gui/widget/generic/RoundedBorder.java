package com.pririto.werp.gui.widget.generic;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.RenderingHints;

import javax.swing.border.AbstractBorder;

/**
 * Einfacher Rahmen aus einer Linie mit abgerundeten Ecken.
 */
public class RoundedBorder extends AbstractBorder {

	private static final long serialVersionUID = 1L;

	private final Color color;
	private final int radius;

	/**
	 * @param color Farbe der Linie
	 * @param radius Radius der Ecken in Pixeln
	 */
	public RoundedBorder(Color color, int radius) {
		this.color = color;
		this.radius = radius;
	}

	@Override
	public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
		final Graphics2D g2 = (Graphics2D) g.create();
		try {
			g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			g2.setColor(this.color);
			// drawRoundRect expects the diameter of the corner arcs.
			g2.drawRoundRect(x, y, width - 1, height - 1, 2 * this.radius, 2 * this.radius);
		} finally {
			g2.dispose();
		}
	}

	/**
	 * Half the radius on every side keeps the content inside the rounded corners.
	 */
	@Override
	public Insets getBorderInsets(Component c, Insets insets) {
		final int inset = this.radius / 2 + 1;
		insets.set(inset, inset, inset, inset);
		return insets;
	}

	@Override
	public boolean isBorderOpaque() {
		// The corners outside the arcs are not painted.
		return false;
	}
}
