package com.pririto.base.application.process.cron;

import org.quartz.JobDetail;
import org.quartz.Scheduler;
import org.quartz.SchedulerException;
import org.quartz.Trigger;

public final class ScheduleAt {
	private final Scheduler scheduler;

	public ScheduleAt(final Scheduler scheduler) {
		this.scheduler = scheduler;
	}

	public static ScheduleAt scheduler(final Scheduler scheduler) {
		return new ScheduleAt(scheduler);
	}

	public void priritoProcessTriggeredBy(final Trigger trigger) throws SchedulerException {
		// The job name comes from the trigger, and PriritoProcessJobFactory finds jobs by that
		// name, so it must equal a registered process name.
		final JobDetail jobDetail = new JobDetail(trigger.getJobName(), trigger.getJobGroup(),
				PriritoQuartzJob.class);

		// Quartz refuses to store the same job detail twice, so an existing job only gets the new
		// trigger.
		if (null == scheduler.getJobDetail(trigger.getJobName(), trigger.getJobGroup())) {
			scheduler.scheduleJob(jobDetail, trigger);
		} else {
			scheduler.scheduleJob(trigger);
		}
	}
}
