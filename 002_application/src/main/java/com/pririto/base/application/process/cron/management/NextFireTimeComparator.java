/*
 * Orders triggers by next fire time, earliest first, with triggers that have no next fire time
 * placed before all others.
 */
package com.pririto.base.application.process.cron.management;

import java.util.Comparator;

import org.quartz.Trigger;

public class NextFireTimeComparator implements Comparator<Trigger> {
	@Override
	public int compare(Trigger a, Trigger b) {
		// A trigger with no next fire time against one due at 10:00 gives -1, so it sorts first;
		// two without one compare equal.
		if (a.getNextFireTime() == null) {
			if (b.getNextFireTime() == null) {
				return 0;
			} else {
				return -1;
			}
		} else {
			if (b.getNextFireTime() == null) {
				return 1;
			} else {
				return a.getNextFireTime().compareTo(b.getNextFireTime());
			}
		}
	}
	/**
	 * Returns a new comparator on each call.
	 */
	public static Comparator<Trigger> byNextFireTime() {
		return new NextFireTimeComparator();
	}
}
