/*
 * Read-only description of a cron process: action, name, exclusivity and maximum expected run
 * time.
 */
package com.pririto.base.application.process.cron;

import com.pririto.base.application.process.generic.PriritoAction;

import org.joda.time.Duration;

/**
 * Everything PriritoQuartzJob reads when a firing starts.
 */
public interface PriritoProcessJob {
	boolean isExecutionExclusive();
	PriritoAction<?, ?> getAction();
	String getProcessName();
	Duration getMaximumExpectedExecutionTime();
}
