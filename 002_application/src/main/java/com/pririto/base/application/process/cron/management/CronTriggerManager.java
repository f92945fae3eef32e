/*
 * Looks up a trigger's enabled state and its next and last firing by trigger name, throwing
 * NoSuchElementException when it cannot.
 */
package com.pririto.base.application.process.cron.management;

import java.util.NoSuchElementException;

import org.joda.time.DateTime;

public interface CronTriggerManager {
	interface TriggerFireTimes {
		boolean isEnabled();
		DateTime nextFiring();
		DateTime lastFiring();
	}
	
	TriggerFireTimes fireTimesFor(String triggerName) throws NoSuchElementException;
}
