package com.pririto.base.gui.component.helper;

import java.awt.Dimension;

import javax.swing.JComponent;
import javax.swing.JScrollPane;

public class ScrollPaneFor {
	/**
	 * Preferred size of 300 px wide by 600 px high. Override getUsualSize() to change it.
	 */
	private static final Dimension USUAL_SIZE = new Dimension(300, 600);
	private final JComponent component;
	
	public ScrollPaneFor(JComponent component) {
		this.component = component;
	}
	
	/**
	 * Wraps a component within a {@link JScrollPane} using the given {@link #getUsualSize()}
	 * 
	 * @return The generated scrollable {@link JComponent}
	 */
	public JScrollPane withUsualSize() {
		// A new pane on every call. Swing allows one parent per component, so a second call moves
		// the component into the newer pane.
		final JScrollPane scrollPane = new JScrollPane(component);
		scrollPane.setPreferredSize(getUsualSize());
		return scrollPane;
	}

	/**
	 * @return The returned {@link Dimension} is used to create the {@link JScrollPane} when invoking {@link #withUsualSize()}
	 */
	protected Dimension getUsualSize() {
		return USUAL_SIZE;
	}
}
