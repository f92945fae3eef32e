package com.pririto.base.gui.swing.widget;

import java.awt.Graphics;
import java.awt.Image;

import javax.swing.JPanel;

/**
 * A {@link JPanel} that paints an image stretched over its whole area as background, below its
 * children. Without an image (null) it paints like a plain panel.
 */
public class BackgroundimagedPanel extends JPanel {
    private static final long serialVersionUID = -6105213937825461702L;

    private final transient Image background;

    public BackgroundimagedPanel(final Image background) {
        super();
        this.background = background;
    }

    @Override
    protected void paintComponent(final Graphics g) {
        super.paintComponent(g);
        if (null != background) {
            g.drawImage(background, 0, 0, getWidth(), getHeight(), this);
        }
    }
}
