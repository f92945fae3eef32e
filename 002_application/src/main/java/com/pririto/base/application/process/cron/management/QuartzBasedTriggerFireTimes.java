/*
 * Reports a Quartz trigger's next and previous fire times as Joda DateTimes, along with an enabled
 * flag fixed at construction.
 */
package com.pririto.base.application.process.cron.management;

import com.pririto.base.logging.LoggedObject;

import java.util.Date;

import org.joda.time.DateTime;
import org.quartz.Trigger;

public class QuartzBasedTriggerFireTimes extends LoggedObject implements CronTriggerManager.TriggerFireTimes {
	/**
	 * Fallbacks used when Quartz has no time: no previous firing yields the earliest representable
	 * instant, and no next firing the latest.
	 */
	private static final DateTime EARLIEST_TIMES = new DateTime(Long.MIN_VALUE);
	private static final DateTime DISTANT_FUTURE = new DateTime(Long.MAX_VALUE);
	
	private final Trigger trigger;
	private final boolean isEnabled;
	
	public QuartzBasedTriggerFireTimes(Trigger trigger, boolean isEnabled) {
		this.trigger = trigger;
		this.isEnabled = isEnabled;
	}

	@Override
	public boolean isEnabled() {
		return isEnabled;
	}
	@Override
	public DateTime nextFiring() {
		return firingTimeFor(trigger.getNextFireTime(), DISTANT_FUTURE);
	}
	@Override
	public DateTime lastFiring() {
		return firingTimeFor(trigger.getPreviousFireTime(), EARLIEST_TIMES);
	}
	
	/**
	 * A null Date from Quartz means no such firing, so the caller's fallback is returned.
	 */
	protected DateTime firingTimeFor(Date quartzInfo, DateTime fallback) {
		if (null == quartzInfo) {
			return fallback;
		}
		return new DateTime(quartzInfo);
	}
}
