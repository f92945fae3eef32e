/*
 * Starts measuring at construction, and stopAndReport stops and logs a debug message built by
 * getReportMessage, which subclasses override to change the format. Without a name, the current
 * epoch milliseconds as text serve as the name, and stopAndReport(String) renames the timing
 * before reporting.
 */
package com.pririto.base.timing;

import com.pririto.base.logging.LoggedObject;

public class Timing extends LoggedObject {
	private final DelayMeasurer delay;
	private String name;

	public Timing() {
		this(String.valueOf(System.currentTimeMillis()));
	}

	public Timing(String name) {
		this.name = name;
		this.delay = new DelayMeasurer();
	}

	public void stop() {
		delay.stop();
	}

	public void stopAndReport() {
		stop();
		getLogger().debug(getReportMessage());
	}

	public void stopAndReport(String newName) {
		name = newName;
		stopAndReport();
	}

	protected DelayMeasurer getDelay() {
		return delay;
	}

	public String getName() {
		return name;
	}

	public String getReportMessage() {
		final StringBuilder buffer = new StringBuilder();
		buffer.append(getName());
		buffer.append(" took ");
		buffer.append(getDelay().getReadableShowtime());
		return buffer.toString();
	}
}
