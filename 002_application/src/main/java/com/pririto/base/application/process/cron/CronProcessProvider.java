/*
 * Supplies a trigger group name and the trigger information to schedule.
 */
package com.pririto.base.application.process.cron;

public interface CronProcessProvider {

    public String getCronProcessTriggerGroupName();

    public Iterable<TriggerInformation> getTriggerInformations();

}
