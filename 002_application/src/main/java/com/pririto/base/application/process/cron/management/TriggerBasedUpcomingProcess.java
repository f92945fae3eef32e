/*
 * Upcoming process backed by a trigger; runNow delegates to the manager.
 */
package com.pririto.base.application.process.cron.management;

import org.joda.time.DateTime;
import org.quartz.Trigger;

class TriggerBasedUpcomingProcess extends TriggerBasedProcess implements UpcomingProcess {

	public TriggerBasedUpcomingProcess(Trigger trigger, CronProcessManager manager) {
		super(trigger, manager);
	}

	@Override
	public DateTime scheduledStartTime() {
		// A canceled recurring trigger is expected to miss its next firing, so the following one
		// is reported instead.
		if (isCanceled() && isRecurring()) {
			return fireTimeAfterNextFireTime();
		}
		return nextFireTime();
	}
	
	@Override
	public void runNow() {
		manager().runNow(this);
	}
}
