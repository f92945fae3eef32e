/*
 * Occupied executor slot: it always reports itself not free and returns the name and running
 * process given at construction.
 */
package com.pririto.base.application.process.cron.management;

public class BusyExecutor implements Executor {

	private final RunningProcess process;
	private final String name;

	public BusyExecutor(final String name, final RunningProcess process) {
		this.name = name;
		this.process = process;
	}

	@Override
	public RunningProcess process() {
		return process;
	}

	@Override
	public boolean isFree() {
		return false;
	}

	@Override
	public String name() {
		return name;
	}
}
