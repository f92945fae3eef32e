package com.pririto.base.gui.image;

import com.pririto.base.maths.Percent;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Transparency;
import java.awt.image.BufferedImage;

/**
 * Scales images with java.awt, keeping their aspect ratio.
 */
public final class ImageScaler {

    private ImageScaler() {
        super();
    }

    /**
     * Scales width and height by the same factor, e.g. 800x600 by 25 % gives 200x150. Each side is
     * rounded and at least 1 pixel. Large reductions are done in halving steps, so the result
     * stays smooth.
     */
    public static BufferedImage getScaledWithRatio(final BufferedImage image, final Percent factor) {
        final int targetWidth = Math.max(1, (int) Math.round(image.getWidth() * factor.getAsFactor()));
        final int targetHeight = Math.max(1, (int) Math.round(image.getHeight() * factor.getAsFactor()));

        BufferedImage result = image;
        int width = image.getWidth();
        int height = image.getHeight();
        do {
            width = (width / 2 > targetWidth) ? width / 2 : targetWidth;
            height = (height / 2 > targetHeight) ? height / 2 : targetHeight;
            result = drawScaled(result, width, height);
        } while (width != targetWidth || height != targetHeight);
        return result;
    }

    private static BufferedImage drawScaled(final BufferedImage source, final int width, final int height) {
        final int type = (Transparency.OPAQUE == source.getTransparency()) ? BufferedImage.TYPE_INT_RGB
                : BufferedImage.TYPE_INT_ARGB;
        final BufferedImage result = new BufferedImage(width, height, type);
        final Graphics2D graphics = result.createGraphics();
        try {
            graphics.setRenderingHint(RenderingHints.KEY_INTERPOLATION,
                    RenderingHints.VALUE_INTERPOLATION_BICUBIC);
            graphics.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
            graphics.drawImage(source, 0, 0, width, height, null);
        } finally {
            graphics.dispose();
        }
        return result;
    }
}
