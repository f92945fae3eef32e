package com.pririto.base.gui.icon;

import org.junit.jupiter.api.Test;

import javax.swing.ImageIcon;

import static org.junit.jupiter.api.Assertions.assertEquals;

/**
 * Composing a module icon with its state or mode overlay.
 */
class OverlayTest {

    @Test
    void anOriginalThatDidNotLoadIsReturnedWithoutTheOverlay() {
        ImageIcon composed = Overlay.icon(LoadedIcon.at("resources/images/fehlt.png")).atBottomLeftCorner()
                .with(new NoIcon()).icon();

        assertEquals(-1, composed.getIconWidth());
    }
}
