package com.pririto.base.application.process.cron.management;

/**
 * Registered and removed through ProcessManager.
 */
public interface UpdateListener {
	/**
	 * <p>Called by a process manager this listener is registered with; should perform some
	 * update-related action.</p>
	 */
	void update();
}
