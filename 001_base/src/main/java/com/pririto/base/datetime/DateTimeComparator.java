package com.pririto.base.datetime;

import java.io.Serializable;
import java.util.Comparator;

import org.joda.time.DateTime;

/**
 * Compares dates by their state on the time line.
 */
public class DateTimeComparator implements Comparator<DateTime>, Serializable {
	private static final long serialVersionUID = -2947184003242951552L;

	@Override
	public int compare(final DateTime o1, final DateTime o2) {
		// Orders by instant, so equal instants in different zones compare as equal.
		return o1.compareTo(o2);
	}
}
