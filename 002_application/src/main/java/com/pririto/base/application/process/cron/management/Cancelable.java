/*
 * Single cancel operation, which PendingProcess inherits.
 */
package com.pririto.base.application.process.cron.management;

public interface Cancelable {
	void cancel();
}
