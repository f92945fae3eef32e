/*
 * Callback for cron timeout checks: either timed-out jobs, or none timed out.
 */
package com.pririto.base.application.process.cron;

import java.util.List;

import org.quartz.JobExecutionContext;

public interface CronProblemListener {

    public void notifyJobsTimedOut(List<JobExecutionContext> timedOutJobs);

    public void notifyNoJobsTimedOut();

}
