/*
 * Forwards start and stop to one child lifecycle, which must be set before start is called, or
 * begin throws NullPointerException.
 */
package com.pririto.base.lifecycle;

/**
 * {@link AbstractLifeCycle} that allows for chaining lifecycle instances.
 *
 *
 */
public class SimpleParentLifeCycle extends AbstractLifeCycle implements ParentLifeCycle {
	private LifeCycle lifeCycle;

	public void setChildLifeCycle(final LifeCycle childLifeCycle) {
		this.lifeCycle = childLifeCycle;
	}

	@Override
	public void begin() {
		lifeCycle.start();
	}

	@Override
	public void end() {
		lifeCycle.stop();
	}
}
