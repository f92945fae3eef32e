package com.pririto.base.layout;

/**
 * A {@link GridPanel} that uses a {@link StringGridBagLayout} to position components, so they are
 * added with String constraints like "gridx=0, gridy=1, anchor=WEST".
 */
public class GridBagLayoutPanel extends GridPanel {
    private static final long serialVersionUID = 2917654038915723314L;

    public GridBagLayoutPanel() {
        replaceLayout(new StringGridBagLayout());
    }
}
