package com.pririto.werp.gui.model;

import java.awt.Dimension;
import java.awt.Point;
import java.util.Optional;

/**
 * @brief Hilfskonzept, um Kacheln in einem Gitter anzuordnen und die Koordinaten auf das Gitter abzubilden.
 *
 */
public class Kachelgitter
{

	// in Pixeln
	final int linkerRand = 20, obererRand = 20;
	private static final Dimension kachel = new Dimension(140, 140);
	final int zeilenabstand = 50, spaltenabstand = 80;

	// Methoden

	public Point linksObenFür (final Kachelkoordinate koordinate)
	{
		// One column step is 80 + 140 = 220, so column 2 starts at 20 + 440 = 460. Rows step by
		// 190 in the same way.
		final int links = linkerRand + (spaltenabstand + kachelgröße().width) * koordinate.spalte();
		final int oben = obererRand + (zeilenabstand + kachelgröße().height) * koordinate.zeile();
		final Point kachelLinksOben = new Point(links, oben);
		return kachelLinksOben;
	}

	public Optional<Kachelkoordinate> kachelFür (final Point punkt)
	{
		// Division truncates toward zero, so a point in the margin, such as y = 10, still lands in
		// row 0. The distance checks below reject it.
		int zeile = (punkt.y - obererRand) / (zeilenabstand + kachelgröße().height);
		int spalte = (punkt.x - linkerRand) / (spaltenabstand + kachelgröße().width);
		var result = new Kachelkoordinate(zeile, spalte);

		final var linksOben = linksObenFür(result);
		final var abstandHorizontal = punkt.x - linksOben.x;
		final var abstandVertikal = punkt.y - linksOben.y;

		// Punkte im Rand vor der ersten Kachel liegen links bzw. oberhalb der Kachel
		if( abstandHorizontal < 0 || abstandVertikal < 0 ) {
			return Optional.empty();
		}
		// The right and bottom edges count as inside. At x = 160 the point is still in column 0;
		// at x = 161 it is in the gap.
		if( abstandHorizontal > kachelgröße().width || abstandVertikal > kachelgröße().height ) {
			return Optional.empty();
		}
		return Optional.of(result);
	}

	public Dimension kachelgröße ()
	{
		return kachel;
	}
}
