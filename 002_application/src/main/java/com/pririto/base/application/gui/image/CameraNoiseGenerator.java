package com.pririto.base.application.gui.image;

import com.pririto.base.logging.LoggedObject;

import java.awt.Dimension;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.awt.image.RenderedImage;
import java.util.Random;

/**
 * Generiert ein statisches Rauschbild in Graustufen. Jeder Pixel erhält einen zufälligen Grauwert zwischen 0 und
 * 255, der in allen drei RGB-Kanälen gespeichert wird.
 */
public class CameraNoiseGenerator extends LoggedObject {

	private final BufferedImage originalImage;

	/**
	 * Generiert ein Rauschbild mit einem RGB-Farbraum.
	 * 
	 * @param size
	 *            Bildmaße.
	 */
	public CameraNoiseGenerator(Dimension size) {
		// The generator is unseeded, so every instance produces a different pattern.
		Random randomizer = new Random();
		// Width and height must be positive, or BufferedImage rejects the size.
		originalImage = new BufferedImage(size.width, size.height, BufferedImage.TYPE_INT_RGB);

		for (int x = 0; x < originalImage.getWidth(); x++) {
			for (int y = 0; y < originalImage.getHeight(); y++) {
				changePixel(x, y, randomizer);
			}
		}
	}

	public int type() {
		return originalImage.getType();
	}

	/**
	 * Ändert einen spezifischen Pixel im BufferedImage.
	 * 
	 * @param x
	 *            Spalte.
	 * @param y
	 *            Zeile.
	 * @param randomizer
	 *            Randomizer-Instanz.
	 */
	private void changePixel(int x, int y, Random randomizer) {
		int grayLevel = randomizer.nextInt(256);
		// The same gray value is packed into red, green and blue, e.g. 128 gives 0x808080.
		int rgb = (grayLevel << 16) + (grayLevel << 8) + grayLevel;
		originalImage.setRGB(x, y, rgb);
	}

	/**
	 * All three accessors return the same image instance, so drawing on one changes what the
	 * others return.
	 */
	public BufferedImage asBufferedImage() {
		return originalImage;
	}

	public RenderedImage asRenderedImage() {
		return originalImage;
	}

	public Image asImage() {
		return originalImage;
	}
}
