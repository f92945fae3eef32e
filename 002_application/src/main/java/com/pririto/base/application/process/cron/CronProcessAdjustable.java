/*
 * Supplies a trigger group name and applies a given adjuster.
 */
package com.pririto.base.application.process.cron;

public interface CronProcessAdjustable {

    public String getCronProcessTriggerGroupName();

    public void adjustCronProcesses(CronProcessAdjuster adjuster);

}
