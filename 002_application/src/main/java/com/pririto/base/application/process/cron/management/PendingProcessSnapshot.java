/*
 * Stores the name and trigger returned by a pending process at construction. cancel always throws
 * UnsupportedOperationException, so cancelling has to go through the manager instead.
 */
package com.pririto.base.application.process.cron.management;

import org.quartz.Trigger;

public class PendingProcessSnapshot
        implements PendingProcess, SerializableProcess {
	private static final long serialVersionUID = -4932785490364501999L;
	private final String name;
	private final Trigger trigger;

	public PendingProcessSnapshot(PendingProcess process) {
		this.name = process.name();
		this.trigger = process.trigger();
	}

	@Override
	public String name() {
		return name;
	}

	@Override
	public Trigger trigger() {
		return trigger;
	}

	@Override
	public void cancel() {
		throw new UnsupportedOperationException();
	}
}
