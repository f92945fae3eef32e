/*
 * Adjusts cron processes, given a scheduler and its cron triggers.
 */
package com.pririto.base.application.process.cron;

import org.quartz.Scheduler;
import org.quartz.Trigger;

public interface CronProcessAdjuster {

    public void adjustFor(Scheduler scheduler, Iterable<Trigger> cronTriggers);

}
