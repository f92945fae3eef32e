/*
 * Logs the start and stop of a named piece of work and times it in between with a
 * NanoSecondReportingTiming. start must come before stop, because stop uses the timing that start
 * creates.
 */
package com.pririto.base.timing;

import com.pririto.base.logging.LoggedObject;

public class TimedWork extends LoggedObject {
	private final String name;
	private Timing timing;

	public TimedWork(String name) {
		this.name = name;
	}

	public TimedWork start() {
		getLogger().info(name + " started");
		timing = new NanoSecondReportingTiming(name);
		return this;
	}

	public void stop() {
		timing.stopAndReport();
		getLogger().info(name + " stopped");
	}
}
