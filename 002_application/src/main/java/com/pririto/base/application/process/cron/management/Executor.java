package com.pririto.base.application.process.cron.management;

/**
 * BusyExecutor carries a running process; FreeExecutor never does.
 */
public interface Executor {
	/**
	 * @return <code>null</code> if {@link #isFree() free}.
	 */
	RunningProcess process();

	boolean isFree();

	String name();
}
