/*
 * Adds one input's title label, input component and unit label to a panel.
 */
package com.pririto.base.input.inputs.layout;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

public interface LayoutStrategy {

    public void addTo(JPanel panel, JLabel titleLabel, JComponent inputComponent, JLabel unitLabel);
}
