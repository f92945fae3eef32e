package com.pririto.base.lifecycle;

import javax.swing.JComponent;

/**
 * {@link AbstractComponentLifeCycle} that allows for chaining lifecycle instances.
 *
 *
 */
public class ComponentLifeCycle<C extends JComponent> extends AbstractComponentLifeCycle<C> implements ParentLifeCycle {
	private LifeCycle lifeCycle;

	/**
	 * Constructs this instance with the JComponent this instance is managing.
	 */
	public ComponentLifeCycle(final C component) {
		super(component);
	}

	/**
	 * The child must be set through setChildLifeCycle before start; otherwise this throws a
	 * NullPointerException.
	 */
	@Override
	protected void internalStart() {
		lifeCycle.start();
	}

	@Override
	protected void internalStop() {
		// Stops the child on every stop of this instance, whether or not the child was started.
		lifeCycle.stop();
	}

	public void setChildLifeCycle(final LifeCycle childLifeCycle) {
		this.lifeCycle = childLifeCycle;
	}
}
