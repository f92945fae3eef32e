package com.pririto.base.lifecycle;

/**
 * Minimal stop contract shared by LifeCycle and the dependent-stopping utilities.
 */
public interface Stoppable {

	/**
	 * Closes/Stops/Disposes the used resources of the instance.
	 */
	void stop();
}
