package com.pririto.base.gui.icon;

import com.pririto.base.gui.image.ImageProducer;
import com.pririto.base.gui.swing.EDT;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.image.BufferedImage;
import java.util.function.Function;

import javax.swing.ImageIcon;

/**
 * Create icons with overlay.
 * 
 * <pre>
 * IconProvider decorated = Overlay.icon(normalIcon) //
 * 	.with(LoadedIcon.resource(&quot;something.png&quot;)) //
 * 	.atBottomLeftCorner() //
 * 	.withCache();
 * </pre>
 * 
 * By default, the overlay is put at the origin (0, 0) of the original image.
 */
public final class Overlay implements IconProvider {

	/**
	 * Places the overlay at the origin (0, 0) regardless of image size.
	 */
	private static final Function<Dimension, Point> topLeftCorner = it -> new Point(0, 0);

	private final IconProvider original;
	private IconProvider overlay;
	private Function<Dimension, Point> location;

	private Overlay(final IconProvider original) {
		this.original = original;
		this.overlay = new NoIcon();
		this.location = topLeftCorner;
	}

	public static Overlay icon(final IconProvider original) {
		return new Overlay(original);
	}

	/**
	 * Replaces any previous overlay and returns this same instance for chaining.
	 */
	public Overlay with(final IconProvider newOverlay) {
		this.overlay = newOverlay;
		return this;
	}

	/**
	 * Set a location, overwrite previous overlay placement.
	 * 
	 * @param position
	 *            Function to resolve the final position of the overlay based
	 *            upon the original images size.
	 */
	public Overlay at(final Function<Dimension, Point> position) {
		this.location = position;
		return this;
	}

	public Overlay atTopRightCorner() {
		return at(it -> {
			EDT.always();
			ImageIcon currentOverlay = overlay.icon();
			return new Point(it.width - currentOverlay.getIconWidth(), 0);
		});
	}

	public Overlay atBottomLeftCorner() {
		// The overlay field is read when the location is applied, so a later with() still changes
		// this placement.
		return at(it -> {
			EDT.always();
			ImageIcon currentOverlay = overlay.icon();
			// For a 32x32 image and a 16x16 overlay this gives (0, 16), flush with the left and
			// bottom edges.
			return new Point(0, it.height - currentOverlay.getIconHeight());
		});
	}

	/**
	 * Caches the first composed icon; later changes to overlay or location are not reflected.
	 */
	public IconProvider withCache() {
		return new CachedIcon(this);
	}

	@Override
	public ImageIcon icon() {
		// Both icons are fetched on every call; the composite is rebuilt each time unless wrapped
		// via withCache.
		ImageIcon background = original.icon();
		ImageIcon foreground = overlay.icon();
		// An original that did not load has no size to draw on, so it is returned as it is.
		if (background.getIconWidth() <= 0 || background.getIconHeight() <= 0) {
			return background;
		}
		return EDT.query(() -> {
			EDT.only();
			BufferedImage source = new ImageProducer().createBufferedImageFrom(background.getImage());
			BufferedImage overlayed = new BufferedImage(source.getWidth(), source.getHeight(), BufferedImage.TYPE_INT_ARGB);
			Graphics g = overlayed.getGraphics();
			g.drawImage(source, 0, 0, null);
			Point position = locationInside(overlayed);
			g.drawImage(foreground.getImage(), position.x, position.y, null);
			g.dispose();
			return new ImageIcon(overlayed);
		});
	}

	private Point locationInside(final BufferedImage overlayed) {
		return location.apply(new Dimension(overlayed.getWidth(), overlayed.getHeight()));
	}
}
