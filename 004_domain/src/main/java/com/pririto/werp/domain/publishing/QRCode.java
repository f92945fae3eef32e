/*
 * Holds an image as a BufferedImage together with a Percent value called skalierung. The ImageIcon
 * and Image constructors both delegate down to the BufferedImage constructor.
 */
package com.pririto.werp.domain.publishing;

import com.pririto.base.gui.image.ImageProducer;
import com.pririto.base.maths.Percent;

import java.awt.Image;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;

public class QRCode {

	private final BufferedImage logo;
	private final Percent skalierung;

	public QRCode(final ImageIcon icon, final Percent skalierung) {
		this(icon.getImage(), skalierung);
	}

	public QRCode(final Image image, final Percent skalierung) {
		// The image is converted through ImageProducer once, at construction, so asImage returns
		// that same result on each call.
		this(new ImageProducer().createBufferedImageFrom(image), skalierung);
	}

	public QRCode(final BufferedImage logo, final Percent skalierung) {
		this.logo = logo;
		this.skalierung = skalierung;
	}

	public BufferedImage asImage() {
		return logo;
	}

	public Percent skalierung() {
		return skalierung;
	}
}
