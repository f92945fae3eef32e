/*
 * Idle executor slot: always free, with no process (null) and only a display name.
 */
package com.pririto.base.application.process.cron.management;

public class FreeExecutor implements Executor {

	private final String name;

	public FreeExecutor(String name) {
		this.name = name;
	}

	@Override
	public JobBasedRunningProcess process() {
		return null;
	}

	@Override
	public boolean isFree() {
		return true;
	}

	@Override
	public String name() {
		return name;
	}
}
