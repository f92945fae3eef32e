/*
 * Process that also reports its run time as a Joda Duration.
 */
package com.pririto.base.application.process.cron.management;

import org.joda.time.Duration;

public interface RunningProcess extends Process {
	Duration runTime();
}
