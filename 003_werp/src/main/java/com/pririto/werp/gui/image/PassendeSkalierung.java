package com.pririto.werp.gui.image;

import com.pririto.base.gui.image.ImageScaler;
import com.pririto.base.maths.Percent;

import java.awt.image.BufferedImage;

/**
 * @brief Möglichkeiten, Bilder zur Anpassung in der GUI zu skalieren.
 */
public final class PassendeSkalierung
{

	// Konstruktoren
	private PassendeSkalierung ()
	{
		// Verstecke Standard-Konstruktor.
	}

	// Methoden:

	public static BufferedImage für (final BufferedImage bild, final int größe)
	{
		final var breite = bild.getWidth();
		final var höhe = bild.getHeight();
		// The factor is größe over the longer side, so the aspect ratio is kept. For example,
		// 800x600 with größe 200 gives a quarter, which is 200x150.
		final var skalierungsfaktor = Percent.createFromFactor(größe, Math.max(breite, höhe));

		final var skaliertesBild = ImageScaler.getScaledWithRatio(bild, skalierungsfaktor);
		return skaliertesBild;
	}

}
