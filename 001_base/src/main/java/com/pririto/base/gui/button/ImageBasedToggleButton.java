/*
 * Toggle button that paints one of two icons, chosen by its selection state, in place of the look
 * and feel's usual button painting.
 */
package com.pririto.base.gui.button;

import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.JToggleButton;

public class ImageBasedToggleButton extends JToggleButton {

    private static final long serialVersionUID = 3876135725092153090L;

    private final Icon selected;
    private final Icon deselected;

    public ImageBasedToggleButton(final Icon selected, final Icon deselected) {
        super(selected);
        this.selected = selected;
        this.deselected = deselected;
    }

    @Override
    protected void paintComponent(final Graphics g) {
        // super is not called, so no look-and-feel background or text is painted; only the current
        // icon is drawn, at the top-left corner.
        this.getCurrentIcon().paintIcon(this, g, 0, 0);
    }

    protected Icon getCurrentIcon() {
        if (this.isSelected()) {
            return this.selected;
        }
        return this.deselected;
    }
}
