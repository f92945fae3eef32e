/*
 * Pairs a cron process specification with whether it is enabled for scheduling.
 */
package com.pririto.base.application.selection;

import com.pririto.base.application.process.cron.CronProcessExecutionSpecification;

public interface ProcessExecutionSelection {

	boolean isEnabledForSchedule();

	CronProcessExecutionSpecification getSpecification();

}
