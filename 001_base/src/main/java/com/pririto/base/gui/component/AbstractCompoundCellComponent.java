package com.pririto.base.gui.component;

import java.awt.Color;
import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;

/**
 * Component to be used as a cell component for {@link JTable} or {@link JList} that consisists of multiple simple
 * components. Changing the foreground or background color of this compound cell component changes the colors of all its
 * children as well.
 * <p>
 * Be careful: <code>JLabel</code>s will not be the main part of what you see if this component is used as a renderer
 * component, so the user of this class must take care of setting the necessary tooltips himself. You might want to
 * override {@link #setToolTipText(String)} to provide a tooltip for this component / for the entire table...
 * </p>
 * 
 */
public class AbstractCompoundCellComponent extends JComponent {

	private static final long serialVersionUID = 6652785750710183024L;

	@Override
	public void setForeground(final Color fg) {
		// Each direct child gets the colour before this component itself. Grandchildren change
		// only if a child is itself an AbstractCompoundCellComponent.
		for (final JComponent child : this.getChildren()) {
			child.setForeground(fg);
		}
		super.setForeground(fg);
	}

	@Override
	public void setBackground(final Color bg) {
		for (final JComponent child : this.getChildren()) {
			child.setBackground(bg);
		}
		super.setBackground(bg);
	}

	/**
	 * This method does exactly the same thing as <code>{@link #getComponents()}</code> but returns a correctly
	 * typed array that does not need casting for each element of its content.
	 */
	private JComponent[] getChildren() {
		final Component[] components = this.getComponents();
		final java.util.List<JComponent> result = new ArrayList<>();
		for (final Component component : components) {
			// Every direct child must be a JComponent, or this cast throws ClassCastException.
			result.add((JComponent) component);
		}
		return result.toArray(new JComponent[result.size()]);
	}
}
