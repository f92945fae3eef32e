/*
 * Keeps one 640x480 RGB image filled with a random color; each changeImage call paints a rectangle
 * of random color, position and size onto it, under the same lock as reads.
 */
package com.pririto.base.gui.image;

import com.pririto.base.random.RandomnessGenerator;
import com.pririto.base.threading.ThreadMutex;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

/**
 * Changes an image randomly each time it is asked to.
 */
public class RandomImagePainter {

	private final RandomnessGenerator random = new RandomnessGenerator();
	private final BufferedImage currentImage;
	private final ThreadMutex imageLock = new ThreadMutex();

	public RandomImagePainter() {
		currentImage = createInitialImage(640, 480);
	}

	public BufferedImage getCurrentImage() {
		// The live image is handed out, not a copy, so a caller drawing it after the lock is
		// released may see a later change.
		synchronized (imageLock) {
			return currentImage;
		}
	}

	private BufferedImage createInitialImage(final int width, final int height) {
		BufferedImage result = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		drawRandomColorRectangleInto(result.getGraphics(), 0, 0, result.getWidth(), result.getHeight());
		return result;
	}

	private void drawRandomRectangleInto(final Graphics graphics, final Dimension maximalSize) {
		// Position and size are drawn independently, so a rectangle can pass the right or bottom
		// edge and is clipped there; if x is 600 and width 500, only 40 columns are painted.
		drawRandomColorRectangleInto(graphics, random.getRandomInteger(maximalSize.width),
				random.getRandomInteger(maximalSize.height), random.getRandomInteger(maximalSize.width),
				random.getRandomInteger(maximalSize.height));
	}

	private void drawRandomColorRectangleInto(final Graphics graphics, final int x, final int y, final int width, final int height) {
		graphics.setColor(getRandomColor());
		graphics.fillRect(x, y, width, height);
	}

	public void changeImage() {
		synchronized (imageLock) {
			Graphics graphics = currentImage.getGraphics();
			try {
				drawRandomRectangleInto(graphics, new Dimension(currentImage.getWidth(), currentImage.getHeight()));
			} finally {
				// Disposed even when drawing throws, since each getGraphics call on a
				// BufferedImage creates a new context.
				graphics.dispose();
			}
		}
	}

	private Color getRandomColor() {
		return new Color(random.getRandomInteger(256), random.getRandomInteger(256), random.getRandomInteger(256));
	}
}
