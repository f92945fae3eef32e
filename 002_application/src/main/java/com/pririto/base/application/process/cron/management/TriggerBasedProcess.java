/*
 * Adapts a Quartz trigger into a process whose name is the trigger's job name, and routes
 * cancelation and canceled checks to the owning CronProcessManager. Subclasses use the fire-time
 * helpers to work out when the process will run.
 */
package com.pririto.base.application.process.cron.management;

import com.pririto.base.logging.LoggedObject;

import java.util.Date;

import org.joda.time.DateTime;
import org.quartz.CronTrigger;
import org.quartz.Trigger;

public abstract class TriggerBasedProcess extends LoggedObject implements Process, Cancelable {
	private final Trigger trigger;
	private final CronProcessManager manager;
	
	public TriggerBasedProcess(Trigger trigger, CronProcessManager manager) {
		this.trigger = trigger;
		this.manager = manager;
	}

	@Override
	public String name() {
		return trigger().getJobName();
	}
	
	boolean isCanceled() {
		return manager.isCanceled(this);
	}
	
	protected DateTime nextFireTime() {
		return dateTime(trigger().getNextFireTime());
	}
	
	/**
	 * Casts to CronTrigger, so a non-cron trigger throws ClassCastException; the upcoming subclass
	 * checks isRecurring first. For an hourly trigger whose next firing is 10:00, this returns
	 * 11:00.
	 */
	protected DateTime fireTimeAfterNextFireTime() {
		CronTrigger cronTrigger = (CronTrigger) trigger();
		return dateTime(cronTrigger.getFireTimeAfter(cronTrigger.getNextFireTime()));
	}
	
	boolean isRecurring() {
		return trigger() instanceof CronTrigger;
	}
	
	@Override
	public void cancel() {
		manager.cancel(this);
	}
	
	@Override
	public Trigger trigger() {
		return trigger;
	}
	
	private DateTime dateTime(Date date) {
		if (date == null) {
			return null;
		}
		return new DateTime(date);
	}
	
	protected CronProcessManager manager() {
		return manager;
	}
}
