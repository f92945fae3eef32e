/*
 * Copies a running process's name, trigger and run time once, at construction, so the snapshot
 * keeps reporting the same run time however long the process keeps going.
 */
package com.pririto.base.application.process.cron.management;

import org.joda.time.Duration;
import org.quartz.Trigger;

/**
 * <p>Snapshot of a {@link RunningProcess}.</p>
 */
public class RunningProcessSnapshot implements RunningProcess, SerializableProcess {
	private static final long serialVersionUID = -1524273099414340020L;
	
	private final String name;
	private final Trigger trigger;
	private final Duration runTime;
	
	public RunningProcessSnapshot(RunningProcess from) {
		this.name = from.name();
		this.trigger = from.trigger();
		this.runTime = from.runTime();
	}
	
	@Override
	public Duration runTime() {
		return runTime;
	}

	@Override
	public String name() {
		return name;
	}

	@Override
	public Trigger trigger() {
		return trigger;
	}
}
