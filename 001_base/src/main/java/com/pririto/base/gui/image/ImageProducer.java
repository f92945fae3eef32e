/*
 * Creates BufferedImages suited to the screen's graphics configuration, or fixed RGB/ARGB types
 * when headless, and converts Image and RenderedImage instances into BufferedImages. Converting an
 * Image sizes a new image from it, picks a translucent or opaque target by probing one pixel for
 * alpha, then draws the source into it.
 */
package com.pririto.base.gui.image;

import com.pririto.base.gui.util.GraphicsConfigurationProvider;
import com.pririto.base.logging.LoggedObject;

import java.awt.Graphics;
import java.awt.GraphicsConfiguration;
import java.awt.Image;
import java.awt.Transparency;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.PixelGrabber;
import java.awt.image.RenderedImage;
import java.awt.image.WritableRaster;
import java.util.Hashtable;

/**
 * Utility class for creating and loading images.
 */
public class ImageProducer extends LoggedObject {

	public BufferedImage createCompatibleImage(final int width, final int height) {
		// Headless runs have no graphics configuration to ask, so a plain opaque TYPE_INT_RGB
		// image of the requested size is made instead.
		if (isHeadless()) {
			return new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		}
		return getGraphicsConfiguration().createCompatibleImage(width, height);
	}

	public BufferedImage createCompatibleImage(final int width, final int height, final int transparency) {
		// When headless the requested transparency is ignored and TYPE_INT_ARGB is used, which can
		// hold any transparency level.
		if (isHeadless()) {
			return new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
		}
		return getGraphicsConfiguration().createCompatibleImage(width, height, transparency);
	}

	protected GraphicsConfiguration getGraphicsConfiguration() {
		return new GraphicsConfigurationProvider().getGraphicsConfiguration();
	}

	protected boolean isHeadless() {
		return new GraphicsConfigurationProvider().isHeadless();
	}

	/**
	 * <p>
	 * Produces an equivalent BufferedImage with compatible ColorModel to the
	 * current GraphicsConfiguration. The implementation copies the Image to the
	 * BufferedImage; a BufferedImage is returned as it is.
	 * </p>
	 * 
	 * @param image
	 *            an already loaded Image to create a BufferedImage from
	 * @return the BufferedImage
	 * 
	 * @see #createCompatibleImage(int, int)
	 */
	public BufferedImage createBufferedImageFrom(final Image image) {
		// A BufferedImage comes back as the same instance, not a copy, so drawing onto the result
		// changes the caller's image.
		if (image instanceof BufferedImage) {
			return (BufferedImage) image;
		}
		BufferedImage compatibleImage = bufferedImageFor(image);
		Graphics graphics = compatibleImage.getGraphics();
		graphics.drawImage(image, 0, 0, null);
		graphics.dispose();
		return compatibleImage;
	}

	public BufferedImage createBufferedImageFrom(final RenderedImage image) {
		if (image instanceof BufferedImage) {
			return (BufferedImage) image;
		}

		ColorModel colorModel = image.getColorModel();
		int width = image.getWidth();
		int height = image.getHeight();

		// The raster comes from the source's own color model, so the copy keeps its pixel layout
		// rather than matching the screen.
		WritableRaster raster = colorModel.createCompatibleWritableRaster(width, height);

		boolean isAlphaPremultiplied = colorModel.isAlphaPremultiplied();
		// noinspection UnnecessaryLocalVariable
		BufferedImage result = new BufferedImage(colorModel, raster, isAlphaPremultiplied, propertiesOf(image));

		// The result already wraps this raster, so copying the pixels into it now fills the
		// result.
		image.copyData(raster);
		return result;
	}

	/**
	 * @return return a snapshot of the Image properties.
	 */
	private Hashtable<String, Object> propertiesOf(final RenderedImage image) {
		Hashtable<String, Object> result = new Hashtable<String, Object>();
		String[] keys = image.getPropertyNames();
		// getPropertyNames returns null when there are no properties; an empty table is passed on
		// then.
		if (null != keys) {
			for (String each : keys) {
				result.put(each, image.getProperty(each));
			}
		}
		return result;
	}

	protected BufferedImage bufferedImageFor(final Image realImage) {
		// The image must be fully loaded: with a null observer an unknown size reads as -1, which
		// is no valid size for the new image.
		int width = realImage.getWidth(null);
		int height = realImage.getHeight(null);
		if (hasTransparency(realImage)) {
			return createCompatibleImage(width, height, Transparency.TRANSLUCENT);
		}
		return createCompatibleImage(width, height);
	}

	public boolean hasTransparency(final Image image) {
		if (image instanceof BufferedImage) {
			return ((BufferedImage) image).getColorModel().hasAlpha();
		}
		// Only the top-left pixel is grabbed, and forceRGB false keeps the image's own color model
		// so its alpha can be read; a failed or aborted grab counts as opaque.
		PixelGrabber probe = new PixelGrabber(image, 0, 0, 1, 1, false);
		try {
			if (!probe.grabPixels()) {
				return false;
			}
			return probe.getColorModel().hasAlpha();
		} catch (InterruptedException e) {
			getLogger().warn("Could not determine image transparency, was interrupted.", e);
			return false;
		}
	}
}
