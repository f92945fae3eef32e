/*
 * Holds the action, process name, exclusivity flag and maximum expected execution time of one cron
 * process, each set once in the constructor. GenericPriritoProcessJobProvider fills it from a
 * specification, and PriritoQuartzJob reads it when a firing starts.
 */
package com.pririto.base.application.process.cron;

import com.pririto.base.application.process.generic.PriritoAction;

import org.joda.time.Duration;

/**
 * Immutable data for one cron process. The process name is the key PriritoProcessJobFactory
 * registers it under.
 */
public class GenericPriritoProcessJob implements PriritoProcessJob {
	/**
	 * The wildcard types let one job type carry an action for any session and user type.
	 */
	private final PriritoAction<?,?> action;
	private final boolean isExecutionExclusive;
	private final String processName;
	private final Duration maximumExpectedExecutionTime;

	public GenericPriritoProcessJob(final PriritoAction<?,?> action, final String processName, final boolean isExecutionExclusive,
			final Duration maximumExpectedExecutionTime) {
		this.action = action;
		this.isExecutionExclusive = isExecutionExclusive;
		this.processName = processName;
		this.maximumExpectedExecutionTime = maximumExpectedExecutionTime;
	}
	
	@Override
	public boolean isExecutionExclusive() {
		return isExecutionExclusive;
	}

	@Override
	public PriritoAction<?,?> getAction() {
		return action;
	}

	@Override
	public String getProcessName() {
		return processName;
	}

	@Override
	public Duration getMaximumExpectedExecutionTime() {
		return maximumExpectedExecutionTime;
	} 
}
