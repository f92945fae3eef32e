package com.pririto.base.application.process.cron;

import java.util.HashMap;
import java.util.Map;

import org.quartz.Job;
import org.quartz.SchedulerException;
import org.quartz.spi.JobFactory;
import org.quartz.spi.TriggerFiredBundle;

/**
 * Object holding actions that can be triggered at a certain time.
 */
public class PriritoProcessJobFactory implements JobFactory {
	/**
	 * Keyed by process name; registering the same name again replaces the earlier job. Every
	 * access locks the map, so registration can happen while firings occur.
	 */
	private final Map<String, PriritoProcessJob> jobMap = new HashMap<String, PriritoProcessJob>();
	
	public PriritoProcessJobFactory() {
		
	}
	
	/**
	 * Registers a job under its process name.
	 * @param job The job that should be executed.
	 */
	public void registerJob(final PriritoProcessJob job) {
		// A null job is ignored without any error.
		if(null != job) {
			synchronized (jobMap) {
				jobMap.put(job.getProcessName(), job);
			}
		}
	}
	
	/**
	 * Removes a job from the job factory.
	 * @param processName The name of the process for which the job should be erased.
	 */
	public void deregisterJob(final String processName) {
		synchronized (jobMap) {
			jobMap.remove(processName);
		}
	}

	@Override
	public Job newJob(final TriggerFiredBundle bundle) throws SchedulerException {
		final PriritoProcessJob job = getJob(bundle.getJobDetail().getName());
		
		// Each firing gets a new Quartz job that wraps the registered, shared process job.
		return new PriritoQuartzJob(job);
	}
	
	private PriritoProcessJob getJob(final String processName) throws SchedulerException {
		synchronized (jobMap) {
			final PriritoProcessJob job = jobMap.get(processName);
			
			if(null == job) {
				// A firing for an unregistered name fails with this exception.
				throw new SchedulerException("Could not find job for "+processName);
			} else {
				return job;
			}
		}
	}
}
