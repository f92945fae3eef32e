package com.pririto.base.lifecycle;

/**
 * Common type for objects containing a child LifeCycle object.
 *
 *
 */
public interface ParentLifeCycle extends LifeCycle {
	/**
	 * Sets the child LifeCycle object, which is started and stopped together
	 * with this object. Useful for chaining lifecycle objects.
	 */
	void setChildLifeCycle(LifeCycle childLifeCycle);
}
