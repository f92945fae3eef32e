/*
 * Wraps a BufferedImage and its float height as a section entry. The static givenAs method is a
 * shorthand for the constructor.
 */
package com.pririto.werp.domain.publishing;

import java.awt.image.BufferedImage;

public class ReportImage extends ReportEntry {

	private final BufferedImage image;
	private final float height;

	public ReportImage(final BufferedImage image, final float height) {
		this.image = image;
		this.height = height;
	}

	public static ReportImage givenAs(final BufferedImage image, final float height) {
		return new ReportImage(image, height);
	}

	public float height() {
		return height;
	}

	public BufferedImage asImage() {
		return image;
	}

	@Override
	public String toString() {
		// Prints no image details, which keeps the toString output of sections short.
		return "ReportImage";
	}
}
