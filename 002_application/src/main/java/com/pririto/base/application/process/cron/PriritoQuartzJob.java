/*
 * Quartz job that runs one PriritoProcessJob on the scheduler's worker thread. execute records
 * that thread, and for an exclusive job blocks until the process registry reports nothing running,
 * polling once a minute; only then does it log the trigger and run the action on the same thread.
 * The thread and the maximum expected execution time are exposed so a running firing can be
 * supervised; the thread stays null until execute begins.
 */
package com.pririto.base.application.process.cron;

import com.pririto.base.application.process.generic.ProcessRegistry;
import com.pririto.base.datetime.Time;
import com.pririto.base.logging.LoggedObject;
import com.pririto.base.threading.PriritoThread;

import org.joda.time.Duration;
import org.quartz.Job;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

public class PriritoQuartzJob extends LoggedObject implements Job {
	private final PriritoProcessJob job;
	
	private Thread executingThread;

	public PriritoQuartzJob(PriritoProcessJob job) {
		this.job = job;		
	}
	
	@Override
	public void execute(final JobExecutionContext context) throws JobExecutionException {		
		// Recorded before any waiting, so the thread is known even while an exclusive job is still
		// blocked.
		executingThread = Thread.currentThread();
		
		if(getJob().isExecutionExclusive()) {
			waitForNoProcessRunning();
		}
		
		getLogger().debug("Running process '" + getJob().getProcessName() + "' triggered by '"
				+ context.getTrigger().getFullName() + "'");

		getJob().getAction().run();
	}

	private PriritoProcessJob getJob() {
		return this.job;
	}

	private void waitForNoProcessRunning() {
		// The loop has no limit: an exclusive job keeps waiting for as long as any process stays
		// registered as running.
		while (isProcessRunning()) {
			getLogger().debug(
					"There are still processes running. Performing delay and checking again...");

			PriritoThread.performDelay(Time.MS_MINUTE); // check again after one minute
		}
	}

	private boolean isProcessRunning() {
		// Every process the registry returns counts, whatever its type; the list is only logged
		// for diagnosis.
		final com.pririto.base.application.process.generic.Process[] processes = ProcessRegistry.getAllProcessesRunning();

		if (processes.length > 0) {
			getLogger().debug(
					"Process registry reports " + processes.length
							+ " processes running.");

			for (final com.pririto.base.application.process.generic.Process object : processes) {
				getLogger().debug(
						"  "
								+ object.getProcessDescriptor().getType());
			}
		}

		return processes.length > 0;
	}
	
	public Duration getMaximumExpectedExecutionTime() {
		return getJob().getMaximumExpectedExecutionTime();
	}
	
	public Thread getExecutingThread() {
		return executingThread;
	}
}
