package com.pririto.base.lifecycle.dependent;

import com.pririto.base.lifecycle.LifeCycle;

/**
 * Handles dependencies {@link LifeCycle} object.
 *
 *
 */
public interface DependentResourcesHost {

	/**
	 * Handles a dependency to LifeCycle objects.
	 *
	 * @param dependent
	 * 	A subordinated LifeCycle object which will be stopped at close time
	 */
	void addDependent(LifeCycle dependent);

}
