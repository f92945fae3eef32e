/*
 * Pending process that adds nothing to the trigger-based base; name and cancelation come from
 * there.
 */
package com.pririto.base.application.process.cron.management;

import org.quartz.Trigger;

class TriggerBasedPendingProcess extends TriggerBasedProcess implements PendingProcess {

	public TriggerBasedPendingProcess(Trigger trigger, CronProcessManager manager) {
		super(trigger, manager);
	}
}
