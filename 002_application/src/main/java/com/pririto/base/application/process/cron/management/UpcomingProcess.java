/*
 * Process with a scheduled start that can be canceled or started at once.
 */
package com.pririto.base.application.process.cron.management;

import org.joda.time.DateTime;

public interface UpcomingProcess extends Process, Cancelable {
	DateTime scheduledStartTime();
	void runNow();
}
