/*
 * Process that can also be cancelled; CronProcessManager lists these as pending.
 */
package com.pririto.base.application.process.cron.management;

public interface PendingProcess extends Process, Cancelable {

}
