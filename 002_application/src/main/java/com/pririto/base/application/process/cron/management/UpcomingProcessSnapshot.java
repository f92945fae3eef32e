package com.pririto.base.application.process.cron.management;

import org.joda.time.DateTime;
import org.quartz.Trigger;

/**
 * <p>Snapshot of an {@link UpcomingProcess}.</p>
 * <p>Note that calls of <code>{@link #cancel()}</code> and <code>{@link #runNow()}</code> are not supported,
 * since this object has no process manager to delegate to.</p>
 */
public class UpcomingProcessSnapshot implements UpcomingProcess, SerializableProcess {
	private static final long serialVersionUID = 8548026569299992495L;

	private final String name;
	private final Trigger trigger;
	private final DateTime scheduledStartTime;
	
	/**
	 * The start time is read once here and never updated, even if the source is canceled later.
	 */
	public UpcomingProcessSnapshot(UpcomingProcess from) {
		this.name = from.name();
		this.trigger = from.trigger();
		this.scheduledStartTime = from.scheduledStartTime();
	}

	@Override
	public String name() {
		return name;
	}

	@Override
	public Trigger trigger() {
		return trigger;
	}

	@Override
	public DateTime scheduledStartTime() {
		return scheduledStartTime;
	}
	
	/**
	 * There is no manager to delegate to, so this and runNow always throw.
	 */
	@Override
	public void cancel() {
		throw new UnsupportedOperationException();
	}
	
	@Override
	public void runNow() {
		throw new UnsupportedOperationException();
	}
}
