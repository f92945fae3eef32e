/*
 * Read access to a trigger's name and its next and previous fire times.
 */
package com.pririto.base.application.process.cron;

import org.joda.time.DateTime;

public interface TriggerInformation {
	DateTime getNextFireTime();

	DateTime getPreviousFireTime();

	String getName();
}
