package com.pririto.base.gui;

import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;

/**
 * Platziert Fenster auf dem Bildschirm
 */
public class ScreenLayouter {

    /**
     * Platziert das Fenster am rechten Rand des Bildschirms auf der angegebenen vertikalen Position.
     */
    public void alignAtRightEdge(Window window, int verticalPosition) {
        // Uses the window's current width, so its size must be set first. System insets are not
        // taken into account.
        window.setLocation(getScreenSize().width - window.getWidth(), verticalPosition);
    }

    public Rectangle getScreenSize() {
        // Always placed at (0, 0), spanning the full default screen including any taskbar.
        return new Rectangle(Toolkit.getDefaultToolkit().getScreenSize());
    }

    public void atWholeScreen(Window window) {
        window.setLocation(0, 0);
        // Covers the whole screen, unlike Resize, which leaves out the system insets.
        window.setSize(getScreenSize().width, getScreenSize().height);
    }

}
