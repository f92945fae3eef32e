/*
 * A Timing whose report gives the elapsed time as decimal seconds by dividing nanoseconds by 1E9,
 * so 1_500_000_000 ns reports 1.5.
 */
package com.pririto.base.timing;

public class NanoSecondReportingTiming extends Timing {
	public NanoSecondReportingTiming() {
		super();
	}

	public NanoSecondReportingTiming(String name) {
		super(name);
	}

	@Override
	public String getReportMessage() {
		final StringBuilder buffer = new StringBuilder();
		buffer.append(getName());
		buffer.append(" took: ");
		buffer.append((double) (getDelay().getDelay()) / 1E9D);
		return buffer.toString();
	}
}
