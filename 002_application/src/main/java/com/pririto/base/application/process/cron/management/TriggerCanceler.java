package com.pririto.base.application.process.cron.management;

import java.util.HashSet;
import java.util.Set;

import org.quartz.Trigger;

/**
 * <p>Vetoes the execution of {@link Trigger}s that were {@link Cancelable#cancel() marked as canceled}.</p>
 * 
 * <p>A canceled trigger is vetoed only once; after the veto it is "uncanceled" (i.e. status reset to an
 * executable status), so a recurring trigger will run again at its next firing unless it gets canceled again.</p>
 */
public class TriggerCanceler {
	
	/**
	 * Triggers are matched through equals and hashCode, so an equal trigger counts as the same.
	 */
	private final Set<Trigger> canceledTriggers = new HashSet<>();
	
	public void cancel(Trigger t) {
		synchronized(canceledTriggers) {
			canceledTriggers.add(t);
		}
	}
	
	public boolean isCanceled(Trigger t) {
		synchronized(canceledTriggers) {
			return canceledTriggers.contains(t);
		}
	}
	
	/**
	 * Returns true at most once per cancel: the veto also clears the mark, so the next firing runs
	 * again.
	 */
	public boolean veto(Trigger t) {
		synchronized(canceledTriggers) {
			if (!isCanceled(t)) {
				return false;
			}
			canceledTriggers.remove(t);
		}
		return true;
	}
}
