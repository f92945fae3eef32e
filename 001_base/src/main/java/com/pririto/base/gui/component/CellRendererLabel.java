package com.pririto.base.gui.component;

import javax.swing.Icon;
import javax.swing.JLabel;

/**
 * A {@link JLabel} for rendering table cells. It is opaque, so the background set by the renderer
 * (selection, alternate rows) is painted.
 */
public class CellRendererLabel extends JLabel {
    private static final long serialVersionUID = 5214089367734820159L;

    public CellRendererLabel() {
        super();
        setOpaque(true);
    }

    public CellRendererLabel(String text) {
        super(text);
        setOpaque(true);
    }

    public CellRendererLabel(Icon icon) {
        super(icon);
        setOpaque(true);
    }
}
