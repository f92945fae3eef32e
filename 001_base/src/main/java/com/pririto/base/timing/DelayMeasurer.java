/*
 * Measures elapsed nanoseconds from a start, taken at construction or passed in, to a single stop.
 * A value of -1 in nanoEnd marks "not stopped", so getDelay returns -1 until stop is called, and
 * peek reads the running time without stopping.
 */
package com.pririto.base.timing;

import com.pririto.base.datetime.Time;
import com.pririto.base.text.buffer.ChunkBuffer;
import com.pririto.base.text.buffer.DirectChunkBuffer;
import com.pririto.base.text.transformation.Fillup;

public class DelayMeasurer {
	private final long nanoStart;
	private long nanoEnd;

	public DelayMeasurer() {
		this(getCurrentNanoTime());
	}

	public DelayMeasurer(long startingNanos) {
		nanoStart = startingNanos;
		nanoEnd = -1L;
	}

	protected static long getCurrentNanoTime() {
		return System.nanoTime();
	}

	public long peek() {
		return getDelta(getCurrentNanoTime());
	}

	private long getDelta(long endingNanos) {
		return endingNanos - nanoStart;
	}

	public long stop() {
		nanoEnd = getCurrentNanoTime();
		return getDelay();
	}

	public long getDelay() {
		if (! isStopped()) {
			return -1L;
		}

		return getDelta(nanoEnd);
	}

	public boolean isStopped() {
		return - 1L != nanoEnd;
	}

	public String getReadableShowtime() {
		if (getDelay() < 0L) {
			return "<n/a>";
		}

		final ChunkBuffer buffer = new DirectChunkBuffer(",");
		buffer.add(Time.formatTimeInMilliseconds(getMillisecondDelay()));
		// The second part is the millisecond delay modulo Time.MS_SECOND, left-padded with zeros
		// to three characters and joined after a comma.
		buffer.add(Fillup.leadingWith("0", 3, String.valueOf(getMillisecondDelay() % Time.MS_SECOND)));
		return buffer.toString();
	}

	public long getMillisecondDelay() {
		// Integer division truncates, for example 2_999_999 ns gives 2 ms. Before stop, -1 /
		// 1_000_000 yields 0.
		return getDelay() / 1_000_000L;
	}
}
