package com.pririto.base.application.process.cron.management;

import org.quartz.Trigger;

/**
 * A scheduled job as the manager sees it, identified by name and by its Quartz trigger.
 */
public interface Process {

	/**
	 * @return the name of this process
	 */
	String name();
	/**
	 * @return the trigger that this process follows or will follow
	 */
	Trigger trigger();
}
