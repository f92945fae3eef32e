/*
 * Captures a process manager's executors, pending and upcoming processes in a serializable object
 * stamped with its creation time. of() asks the manager once per list and passes each result to a
 * with-method, which wraps every element in its snapshot type and replaces the matching field, so
 * later reads never go back to the manager. Until a with-method runs, its list is empty, not null.
 */
package com.pririto.base.application.process.cron.management;

import com.pririto.base.timing.Clock;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.joda.time.DateTime;

/**
 * <p>A process manager's current state.</p>
 *
 * I am useful for getting an overview of a {@link ProcessManager} at a certain time without the dynamic
 * aspects that the original might cause between multiple calls.
 */
public class ProcessManagerSnapshot implements Serializable {
	private static final long serialVersionUID = -9078776486822119336L;
	
	/**
	 * Set when the object is constructed, so it records when of() started rather than when the
	 * last list was copied.
	 */
	private final DateTime timestamp = Clock.now();
	private List<Executor> executors = Collections.emptyList();
	private List<PendingProcessSnapshot> pendingProcesses = Collections.emptyList();
	private List<UpcomingProcessSnapshot> upcomingProcesses = Collections.emptyList();
	
	/**
	 * Each executor becomes an ExecutorSnapshot, though the field keeps the Executor element type;
	 * a null list throws NullPointerException.
	 */
	public ProcessManagerSnapshot withExecutors(List<Executor> execs) {
		List<Executor> snapshots = new ArrayList<Executor>();
		for (Executor each : execs) {
			snapshots.add(new ExecutorSnapshot(each));
		}
		executors = snapshots;
		return this;
	}
	
	public ProcessManagerSnapshot withPendingProcesses(List<PendingProcess> processes) {
		List<PendingProcessSnapshot> snapshots = new ArrayList<PendingProcessSnapshot>();
		for (PendingProcess each : processes) {
			snapshots.add(new PendingProcessSnapshot(each));
		}
		pendingProcesses = snapshots;
		return this;
	}
	
	public ProcessManagerSnapshot withUpcomingProcesses(List<UpcomingProcess> processes) {
		List<UpcomingProcessSnapshot> snapshots = new ArrayList<UpcomingProcessSnapshot>();
		for (UpcomingProcess each : processes) {
			snapshots.add(new UpcomingProcessSnapshot(each));
		}
		upcomingProcesses = snapshots;
		return this;
	}
	
	public List<Executor> executors() {
		return executors;
	}
	
	public List<PendingProcessSnapshot> pendingProcesses() {
		return pendingProcesses;
	}
	
	public List<UpcomingProcessSnapshot> upcomingProcesses() {
		return upcomingProcesses;
	}
	
	/**
	 * Asks for only the next ten upcoming processes; the three manager calls run one after
	 * another, so the lists may reflect slightly different moments.
	 */
	public static ProcessManagerSnapshot of(ProcessManager manager) {
		return new ProcessManagerSnapshot()
			.withExecutors(manager.executors())
			.withPendingProcesses(manager.pendingProcesses())
			.withUpcomingProcesses(manager.upcomingProcesses(10));
	}
	
	@Override
	public String toString() {
		// Names go under three headings, marked with '*' for executors, '+' for pending and '-'
		// for upcoming processes.
		StringBuilder result = new StringBuilder();
		result.append("Processes snapshot from " + timestamp + ":\n");
		result.append("Executing:\n");
		for (Executor each : executors()) {
			result.append("* " + each.name() + "\n");
		}
		result.append("Pending:\n");
		for (PendingProcessSnapshot each : pendingProcesses()) {
			result.append("+ " + each.name() + "\n");
		}
		result.append("Upcoming:\n");
		for (UpcomingProcessSnapshot each : upcomingProcesses()) {
			result.append("- " + each.name() + "\n");
		}
		return result.toString();
	}
}
