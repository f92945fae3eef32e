package com.pririto.base.layout;

import java.awt.LayoutManager;

import javax.swing.JPanel;

/**
 * A {@link JPanel} whose components are placed by a grid layout that subclasses set with
 * {@link #replaceLayout(LayoutManager)}.
 */
public class GridPanel extends JPanel {
    private static final long serialVersionUID = -4830184527381553046L;

    /**
     * Sets the layout manager that positions the components of this panel.
     */
    protected void replaceLayout(LayoutManager layout) {
        setLayout(layout);
    }
}
