/*
 * Extends the process execution specification with a cron expression, exclusivity, an optional
 * pulse reference and a maximum expected run time.
 */
package com.pririto.base.application.process.cron;

import com.pririto.base.application.process.autoexecution.ProcessExecutionSpecification;

import org.joda.time.Duration;

public interface CronProcessExecutionSpecification extends ProcessExecutionSpecification {

    public String getCronInformation();

    public boolean isExecutionExclusive();

    public boolean hasPulseReference();

    public String getPulseReference();

    public Duration getMaximumExpectedExecutionTime();

}
