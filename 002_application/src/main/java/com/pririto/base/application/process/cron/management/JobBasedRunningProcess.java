/*
 * Views a Quartz execution context as a running process: the name is the job's name, the trigger
 * is the firing trigger, and the run time comes from the context.
 */
package com.pririto.base.application.process.cron.management;

import org.joda.time.Duration;
import org.quartz.JobExecutionContext;
import org.quartz.Trigger;

public class JobBasedRunningProcess implements RunningProcess {

	private final JobExecutionContext executionContext;

	public JobBasedRunningProcess(JobExecutionContext jobContext) {
		this.executionContext = jobContext;
	}

	@Override
	public Duration runTime() {
		// Quartz reports job run time in milliseconds, which Duration takes directly.
		return new Duration(executionContext.getJobRunTime());
	}

	@Override
	public String name() {
		return executionContext.getJobDetail().getName();
	}

	@Override
	public Trigger trigger() {
		return executionContext.getTrigger();
	}
}
