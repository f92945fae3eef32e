/*
 * Lays out each input as title, input and unit cells in a MigLayout panel. The input cell gets the
 * configured constraints, "grow" by default. The unit cell ends the row when wrapping is on.
 */
package com.pririto.base.input.inputs.layout;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

public class DefaultMigLayoutStrategy implements LayoutStrategy {

    private final boolean wrap;

    private String inputComponentConstraints;

    /**
     * Create a new default MigLayout rule which wraps to a new row after each input.
     */
    public DefaultMigLayoutStrategy() {
        this(true);
    }

    public DefaultMigLayoutStrategy(boolean wrapLines) {
        super();
        wrap = wrapLines;
        inputComponentConstraints = "grow";
    }

    /**
     * Returns a new strategy with the same wrap flag and the given constraints; this instance is
     * left unchanged.
     */
    public DefaultMigLayoutStrategy withInputContraints(String newConstraints) {
        DefaultMigLayoutStrategy result = new DefaultMigLayoutStrategy( this.wrap);
        result.inputComponentConstraints = newConstraints;
        return result;
    }

    public JPanel createCompatiblePanel() {
        // Layout, column and row constraint strings are all empty.
        return new JPanel( new MigLayout( "", "", ""));
    }

    public void addTo(JPanel panel, JLabel titleLabel, JComponent inputComponent, JLabel unitLabel) {
        panel.add( titleLabel);
        panel.add( inputComponent, this.inputComponentConstraints);
        if (this.wrap) {
            panel.add( unitLabel, "wrap");
        } else {
            panel.add( unitLabel);
        }
    }

}
