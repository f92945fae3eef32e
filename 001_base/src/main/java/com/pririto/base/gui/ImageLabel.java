/*
 * A Swing component that draws one image centred in its bounds. It reports exactly the image's
 * size as both preferred and minimum size. The stored width and height, not the image itself,
 * drive sizing and centring.
 */
package com.pririto.base.gui;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;
import javax.swing.JComponent;

/**
 * Zeigt ein Bild als Komponente oder Label.
 */
public class ImageLabel extends JComponent {

    private static final long serialVersionUID = -5862956548285146141L;

    private Image image;

    private int imageWidth;

    private int imageHeight;

    public ImageLabel(BufferedImage image) {
        this(image, image.getWidth(), image.getHeight());
    }

    public ImageLabel(ImageIcon image) {
        this(image.getImage(), image.getIconWidth(), image.getIconHeight());
    }

    public ImageLabel(Image image, int imageWidth, int imageHeight) {
        super();

        this.image = image;
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
    }

    /**
     * Needs a non-null image, since its width and height are read at once; repaint shows the new
     * picture.
     */
    public void setImage(BufferedImage image) {
        this.image = image;
        this.imageWidth = image.getWidth();
        this.imageHeight = image.getHeight();

        repaint();
    }

    @Override
    public Dimension getPreferredSize() {
        return new Dimension(this.imageWidth, this.imageHeight);
    }

    @Override
    public Dimension getMinimumSize() {
        return getPreferredSize();
    }

    @Override
    public void paint(Graphics g) {
        if (this.image != null && g instanceof Graphics2D g2d) {
            Dimension labelSize = getSize();
            // A 200×100 label with a 120×60 image gives offsets 40 and 20. A label smaller than
            // the image gives negative offsets and crops the image evenly on both sides.
            final int xOffset = (labelSize.width - this.imageWidth) / 2;
            final int yOffset = (labelSize.height - this.imageHeight) / 2;
            // Passing this as ImageObserver repaints the component as the data of a still-loading
            // image arrives.
            g2d.drawImage(this.image, xOffset, yOffset, this);
        }

        // The image is drawn first, so anything super.paint draws, such as children or a border,
        // lands on top.
        super.paint(g);
    }

}
