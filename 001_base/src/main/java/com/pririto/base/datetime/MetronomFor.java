/*
 * Yields timepoints that start at the interval's start, optionally shifted by an offset, and step
 * by a fixed duration while they stay before the interval's end. Each call to the returned
 * Iterable's iterator builds a fresh Timepoints, so the sequence can be walked more than once.
 */
package com.pririto.base.datetime;

import java.util.Iterator;
import java.util.NoSuchElementException;

import org.joda.time.DateTime;
import org.joda.time.Duration;
import org.joda.time.Hours;
import org.joda.time.Interval;

/**
 * Emits a sequence of timepoints first of all.
 */
public class MetronomFor {
	/**
	 * A null current marks the end of the sequence.
	 */
	private class Timepoints implements Iterator<DateTime> {
		private final DateTime end;
		private final Duration advance;
		private DateTime current;

		public Timepoints(final DateTime start, final DateTime end, final Duration advance) {
			this.current = start;
			this.end = end;
			this.advance = advance;
		}

		@Override
		public boolean hasNext() {
			return null != this.current;
		}

		protected DateTime nextTimepoint() {
			return this.current.plus(this.advance);
		}

		protected boolean isBeforeEnd(final DateTime date) {
			return date.isBefore(this.end);
		}

		@Override
		public DateTime next() {
			if (null == this.current) {
				throw new NoSuchElementException("No more timepoints before " + this.end);
			}
			// The current point is returned before the step is checked, so the first point is
			// always emitted, even if it lies at or after the end. A step is kept only if it is
			// strictly before the end, so the end itself is never emitted. A zero advance keeps
			// producing the same point.
			final DateTime next = nextTimepoint();
			final DateTime result = this.current;
			this.current = null;
			if (isBeforeEnd(next)) {
				this.current = next;
			}
			return result;
		}

		@Override
		public void remove() {
			throw new UnsupportedOperationException("remove is not supported by " + getClass().getName());
		}
	}

	private final Interval interval;

	public MetronomFor(final Interval interval) {
		this.interval = interval;
	}

	public Iterable<DateTime> atEveryFullHour() {
		return withDuration(Hours.ONE.toStandardDuration(), untilNextHour(this.interval.getStart()));
	}

	protected Duration untilNextHour(final DateTime timepoint) {
		// A start exactly on the hour gets no offset and is emitted itself. For 10:20:00.000 the
		// offset is 40 minutes, giving 11:00, 12:00 and so on.
		if (0 == timepoint.getMinuteOfHour() && 0 == timepoint.getSecondOfMinute() && 0 == timepoint.getMillisOfSecond()) // full
																															// now
		{
			return Duration.ZERO;
		}

		final DateTime nextFullHour = timepoint.plusHours(1).withMinuteOfHour(0).withSecondOfMinute(0)
				.withMillisOfSecond(0);
		return new Duration(timepoint, nextFullHour);
	}

	public Iterable<DateTime> withDuration(final Duration duration) {
		return withDuration(duration, Duration.ZERO);
	}

	protected Iterable<DateTime> withDuration(final Duration duration, final Duration initialOffset) {
		return () -> new Timepoints(MetronomFor.this.interval.getStart().plus(initialOffset),
				MetronomFor.this.interval.getEnd(), duration);
	}
}
