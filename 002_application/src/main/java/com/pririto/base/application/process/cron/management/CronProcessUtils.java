/*
 * Orders upcoming processes by scheduled start time and keeps the earliest ones. sortedByUrgency
 * sorts a copy, so the caller's list keeps its order, and mostUrgentOf returns a view of the front
 * of that copy.
 */
package com.pririto.base.application.process.cron.management;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class CronProcessUtils {
	private CronProcessUtils() {
		// prevent instantiation
	}

	public static <U extends UpcomingProcess> List<U> mostUrgentOf(
	        List<U> processes, int maximalCount) {
		final List<U> all = sortedByUrgency(processes);
		// Five processes with a maximum of 3 yield the first three; a maximum above the size
		// yields all; a negative maximum makes subList throw.
		return all.subList(0, Math.min(all.size(), maximalCount));
	}

	protected static <U extends UpcomingProcess> List<U> sortedByUrgency(
	        List<U> processes) {
		final List<U> sorted = new ArrayList<>(processes);
		Collections.sort(sorted, new Comparator<U>() {
			@Override
			public int compare(U p1, U p2) {
				// A null start time would throw here; allUpcomingProcesses drops such processes
				// first.
				return p1.scheduledStartTime().compareTo(
				        p2.scheduledStartTime());
			}
		});
		return sorted;
	}
}
