/*
 * Presents a Quartz scheduler and its thread pool as executors, pending processes and upcoming
 * processes, and lets callers cancel a trigger or run its job at once. Each view is rebuilt on
 * every call by querying the scheduler: all triggers of all jobs, sorted by next fire time, then
 * filtered through the trigger canceler and the current clock. start registers a global trigger
 * listener and stop removes it; while registered, every fire, misfire and completion notifies the
 * update listeners, and the listener asks the canceler whether to veto each execution. Cancelling
 * and running now also notify listeners.
 */
package com.pririto.base.application.process.cron.management;

import com.pririto.base.i18n.NotI18NYet;
import com.pririto.base.listener.ListListenerHandler;
import com.pririto.base.listener.ListenerHandler;
import com.pririto.base.logging.LoggedObject;
import com.pririto.base.timing.Clock;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.NoSuchElementException;

import org.joda.time.DateTime;
import org.quartz.JobExecutionContext;
import org.quartz.Scheduler;
import org.quartz.SchedulerException;
import org.quartz.Trigger;
import org.quartz.listeners.TriggerListenerSupport;
import org.quartz.spi.ThreadPool;

/**
 * As long as this manager stands (== not stopped) it keeps track of triggers
 * that fired.
 */
public class CronProcessManager
        extends LoggedObject
        implements ProcessManager, CronTriggerManager {

	private final ThreadPool threadPool;
	private final Scheduler scheduler;
	private final ListenerHandler<UpdateListener> updateListeners;
	/**
	 * One instance is kept for the manager's life so stop can remove it by the same name start
	 * registered it under.
	 */
	private final TriggerListener triggerListener;
	private final TriggerCanceler triggerCanceler;

	public CronProcessManager(final ThreadPool pool,
	        final Scheduler scheduler) {
		// The public constructor uses a fresh TriggerCanceler; the protected one lets a subclass
		// supply its own.
		this(pool, scheduler, new TriggerCanceler());
	}

	protected CronProcessManager(final ThreadPool pool,
	        final Scheduler scheduler, TriggerCanceler canceler) {
		threadPool = pool;
		this.scheduler = scheduler;
		triggerCanceler = canceler;

		updateListeners = new ListListenerHandler<>();

		triggerListener = new TriggerListener();
	}

	@Override
	public int numberOfExecutors() {
		return threadPool.getPoolSize();
	}

	@Override
	public List<Executor> executors() {
		List<Executor> executors = new ArrayList<>();
		try {
			// Running jobs are assigned to slots by position: with a pool of 3 and one running
			// job, slot 1 is busy and slots 2 and 3 are free. Running jobs beyond the pool size
			// get no slot, and if the scheduler query fails the result is empty.
			List<JobExecutionContext> runningJobs = runningJobContexts();

			int executorCount = numberOfExecutors();
			for (int i = 0; i < executorCount; i++) {
				// Display label followed by a 1-based slot number.
				String name = new NotI18NYet("Einheit", new Object[0]).text() + " " + (i + 1);
				Executor executor = new FreeExecutor(name);

				if (i < runningJobs.size()) {
					executor = new BusyExecutor(name,
					        new JobBasedRunningProcess(runningJobs.get(i)));
				}

				executors.add(executor);
			}
		} catch (SchedulerException e) {
			getLogger().error(
			        "Could not obtain currently executing job contexts.", e);
		}
		return executors;
	}

	@Override
	public List<PendingProcess> pendingProcesses() {
		List<PendingProcess> processes = new ArrayList<>();

		// A pending process is a non-cancelled trigger whose next fire time is set and already
		// behind the clock: next fire 10:00 with now 10:01 is listed, a trigger with no next fire
		// time is skipped.
		for (Trigger trigger : nonCanceledOf(allTriggersSortedByFiringTime())) {
			TriggerBasedPendingProcess pending = new TriggerBasedPendingProcess(
			        trigger, this);
			if (pending.isCanceled()) {
				continue;
			}

			if (trigger.getNextFireTime() == null || !isInPast(trigger)) {
				continue;
			}

			processes.add(pending);
		}

		return processes;
	}

	@Override
	public List<UpcomingProcess> upcomingProcesses(int maxCount) {
		// All upcoming processes are sorted by scheduled start time and cut to maxCount.
		return CronProcessUtils.mostUrgentOf(allUpcomingProcesses(), maxCount);
	}

	private List<JobExecutionContext> runningJobContexts()
	        throws SchedulerException {
		return scheduler().getCurrentlyExecutingJobs();
	}

	private List<UpcomingProcess> allUpcomingProcesses() {
		List<UpcomingProcess> processes = new ArrayList<>();

		for (Trigger trigger : allTriggersSortedByFiringTime()) {
			TriggerBasedUpcomingProcess upcoming = new TriggerBasedUpcomingProcess(
			        trigger, this);

			// A cancelled trigger stays listed when it recurs; only a cancelled one-off trigger is
			// dropped.
			if (upcoming.isCanceled() && !upcoming.isRecurring()) {
				continue;
			}

			if (upcoming.scheduledStartTime() == null) {
				continue;
			}

			// Start times already behind the clock are left out, since pendingProcesses reports
			// those; a start time equal to now still counts as upcoming.
			if (!isInPast(upcoming.scheduledStartTime())) {
				processes.add(upcoming);
			}
		}

		return processes;
	}

	private List<Trigger> nonCanceledOf(Iterable<Trigger> triggers) {
		List<Trigger> result = new ArrayList<>();

		for (Trigger trigger : triggers) {
			if (!triggerCanceler().isCanceled(trigger)) {
				result.add(trigger);
			}
		}

		return result;
	}

	private List<Trigger> allTriggersSortedByFiringTime() {
		final List<Trigger> triggers = allTriggers();
		// Triggers without a next fire time sort first under this comparator.
		Collections.sort(triggers, NextFireTimeComparator.byNextFireTime());
		return triggers;
	}

	private List<Trigger> allTriggers() {
		List<Trigger> triggers = new ArrayList<>();

		try {
			// Walks every job group, job and trigger; if a query fails the triggers gathered so
			// far are returned after logging.
			for (String groupName : scheduler().getJobGroupNames()) {
				for (String jobName : scheduler().getJobNames(groupName)) {
					for (Trigger trigger : scheduler().getTriggersOfJob(
					        jobName, groupName)) {
						triggers.add(trigger);
					}
				}
			}
		} catch (SchedulerException e) {
			getLogger().error("Could not obtain triggers.", e);
		}
		return triggers;
	}

	private boolean isInPast(Trigger trigger) {
		return isInPast(new DateTime(trigger.getNextFireTime()));
	}

	private boolean isInPast(DateTime time) {
		// Strictly after, so a time equal to the clock is not in the past.
		return Clock.now().isAfter(time);
	}

	private Scheduler scheduler() {
		return scheduler;
	}

	protected TriggerCanceler triggerCanceler() {
		return triggerCanceler;
	}

	@Override
	public void addUpdateListener(UpdateListener listener) {
		updateListeners.addListener(listener);
	}

	@Override
	public void removeUpdateListener(UpdateListener listener) {
		updateListeners.removeListener(listener);
	}

	protected void notifyChange() {
		updateListeners.notifyListeners(listener -> listener.update());
	}

	@Override
	public void start() {
		try {
			// Registered globally so it sees every trigger; a failure is only logged, leaving the
			// manager usable but without change notifications or vetoes.
			scheduler().addGlobalTriggerListener(triggerListener);
		} catch (SchedulerException e) {
			getLogger().error("Could not register fired trigger tracker.", e);
		}
	}

	@Override
	public void stop() {
		try {
			scheduler().removeGlobalTriggerListener(triggerListener.getName());
		} catch (SchedulerException e) {
			getLogger().error("Could not remove fired trigger tracker.", e);
		}
	}

	public void cancel(Process process) {
		// The cancellation is recorded before listeners are told, so an update handler already
		// sees the trigger as cancelled.
		triggerCanceler().cancel(process.trigger());
		notifyChange();
	}

	public void runNow(Process process) {
		try {
			// Runs the job at once under the process name and the original trigger's group; if
			// this throws, the cancel below is skipped and the original trigger stays active.
			scheduler().triggerJobWithVolatileTrigger(process.name(),
			        process.trigger().getJobGroup());
			cancel(process); // The original trigger will still cause the
			                 // execution to happen.
		} catch (SchedulerException e) {
			getLogger().error(
			        "Could not execute cron process: " + process.name(), e);
		}
	}

	public boolean isCanceled(Process process) {
		return triggerCanceler().isCanceled(process.trigger());
	}
	
	@Override
	public TriggerFireTimes fireTimesFor(String triggerName)
	        throws NoSuchElementException {
		// The first trigger with a matching name wins, whatever its group, and a scheduler failure
		// surfaces as NoSuchElementException so callers handle a single exception type.
		for (Trigger each : allTriggers()) {
			if (triggerName.equals(each.getName())) {
				try {
					return fireTimesOf(each);
				} catch (SchedulerException e) {
					throw new NoSuchElementException(
					        "Could not determine the trigger specifics for "
					                + triggerName);
				}
			}
		}
		throw new NoSuchElementException(
		        "Could not find cron trigger with name " + triggerName);
	}

	protected TriggerFireTimes fireTimesOf(Trigger trigger)
	        throws SchedulerException {
		// A trigger is reported enabled unless its state equals 1, which the code treats as
		// paused.
		boolean isPaused = 1 == scheduler().getTriggerState(trigger.getName(),
		        trigger.getGroup());
		return new QuartzBasedTriggerFireTimes(trigger, !isPaused);
	}

	/**
	 * Fire, misfire and completion events only notify update listeners; vetoing is delegated to
	 * the trigger canceler.
	 */
	private final class TriggerListener extends TriggerListenerSupport {
		public TriggerListener() {
		}
	
		@Override
		public void triggerFired(Trigger trigger, JobExecutionContext context) {
			notifyChange();
		}
	
		@Override
		public void triggerMisfired(Trigger trigger) {
			notifyChange();
		}
	
		@Override
		public void triggerComplete(Trigger trigger, JobExecutionContext context,
				int triggerInstructionCode) {
			notifyChange();
		}
	
		@Override
		public boolean vetoJobExecution(Trigger trigger,
				JobExecutionContext context) {
			// Returning true makes Quartz skip the job for this firing.
			return triggerCanceler().veto(trigger);
		}
	
		@Override
		public String getName() {
			// Fixed name that stop relies on to remove this listener.
			return "trigger listener";
		}
	}
}
