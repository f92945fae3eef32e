/*
 * Places inputs side by side in a panel. Each input after the first is separated from the one
 * before by a rigid area of fixed width followed by glue. Title and unit labels are padded from
 * the input with the same area, and labels with empty text are left out.
 */
package com.pririto.base.input.inputs.layout;

import java.awt.Dimension;

import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class HorizontalBoxLayoutStrategy implements LayoutStrategy {

    private final Dimension rigidArea;

    /**
     * Cleared by the first addTo; after that every call starts with a separator, so one instance
     * carries this state across all panels it serves.
     */
    private boolean isFirstInput;

    /**
     * Create a horizontal box layout strategy with glue area and a default of twenty pixels.
     */
    public HorizontalBoxLayoutStrategy() {
        this(20);
    }

    public HorizontalBoxLayoutStrategy(int rigidArea) {
        super();
        // Width only, with zero height, so the area adds horizontal spacing alone.
        this.rigidArea = new Dimension(rigidArea, 0);
        isFirstInput = true;
    }

    /**
     * @return Size to add between inputs.
     */
    public Dimension getRigidArea() {
        return rigidArea;
    }

    public void addTo(JPanel panel, JLabel titleLabel, JComponent inputComponent, JLabel unitLabel) {
        if (!isFirstInput) {
            panel.add( Box.createRigidArea( this.rigidArea));
            panel.add( Box.createHorizontalGlue());
        } else {
            isFirstInput = false;
        }

        // A null label text would throw here; empty text skips the label and its spacer.
        if (titleLabel.getText().length() > 0) {
            panel.add( titleLabel);
            panel.add( Box.createRigidArea( this.rigidArea));
        }

        panel.add( inputComponent);

        if (unitLabel.getText().length() > 0) {
            panel.add( Box.createRigidArea( this.rigidArea));
            panel.add( unitLabel);
        }

    }

}
