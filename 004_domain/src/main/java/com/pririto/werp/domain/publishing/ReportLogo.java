/*
 * Pairs a logo picture, held as a BufferedImage, with a Percent value called skalierung. The
 * constructors that take an ImageIcon or an Image delegate to the BufferedImage constructor.
 */
package com.pririto.werp.domain.publishing;

import com.pririto.base.gui.image.ImageProducer;
import com.pririto.base.maths.Percent;

import java.awt.Image;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;

public class ReportLogo {

	private final BufferedImage logo;
	private final Percent skalierung;

	public ReportLogo(final ImageIcon icon, final Percent skalierung) {
		this(icon.getImage(), skalierung);
	}

	public ReportLogo(final Image image, final Percent skalierung) {
		// The image is converted through ImageProducer once, here, and asImage returns that stored
		// result.
		this(new ImageProducer().createBufferedImageFrom(image), skalierung);
	}

	public ReportLogo(final BufferedImage logo, final Percent skalierung) {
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
