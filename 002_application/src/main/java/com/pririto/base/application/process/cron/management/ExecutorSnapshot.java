/*
 * Serializable record of an executor's state taken at construction. A running process, if any, is
 * wrapped in a RunningProcessSnapshot; for a free executor process stays null.
 */
package com.pririto.base.application.process.cron.management;

import java.io.Serializable;

public class ExecutorSnapshot implements Executor, Serializable {
	private static final long serialVersionUID = 1209000019807390858L;
	private RunningProcess process;
	private final boolean free;
	private final String name;

	public ExecutorSnapshot(final Executor executor) {
		if (executor.process() != null) {
			this.process = new RunningProcessSnapshot(executor.process());
		}

		this.free = executor.isFree();
		this.name = executor.name();
	}

	@Override
	public RunningProcess process() {
		return process;
	}

	@Override
	public boolean isFree() {
		return free;
	}

	@Override
	public String name() {
		return name;
	}
}
