/*
 * Creates the runnable job for a given cron execution specification.
 */
package com.pririto.base.application.process.cron;

public interface ProcessJobProvider {
	PriritoProcessJob provideProcessJob(CronProcessExecutionSpecification specification);
}
