package com.pririto.werp.gui.model;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;

/**
 * @brief Daten einer Kachel im {@link Kachelgitter} mit Kachelgröße.
 */
public record Kachel<PAYLOAD>
		(
				Kachelkoordinate position,
				Dimension größe,
				PAYLOAD daten,
				Color farbe )
{

	// Methoden

	public Point mittelpunktIn (final Kachelgitter gitter)
	{
		final Point linksOben = gitter.linksObenFür(position);
		// Integer division rounds down. A 140-pixel tile has its centre 70 pixels in; an odd size
		// of 141 also gives 70.
		return new Point(linksOben.x + größe.width / 2, linksOben.y + größe.height / 2);
	}
}
