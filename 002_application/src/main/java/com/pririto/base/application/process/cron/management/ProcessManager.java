/*
 * Lifecycle-managed view of a process manager: its executors, pending and upcoming processes, plus
 * registration of listeners called on updates.
 */
package com.pririto.base.application.process.cron.management;

import com.pririto.base.lifecycle.LifeCycle;

import java.util.List;

public interface ProcessManager extends LifeCycle {

	int numberOfExecutors();
	List<Executor> executors();
	List<PendingProcess> pendingProcesses();
	List<UpcomingProcess> upcomingProcesses(int howMuch);

	void addUpdateListener(UpdateListener which);
	void removeUpdateListener(UpdateListener which);
}
