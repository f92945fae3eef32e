package com.pririto.base.debug;

import com.pririto.base.system.util.Megabyte;
import com.pririto.base.system.util.MemoryInformation;
import com.pririto.base.system.util.MemoryUsage;
import com.pririto.base.threading.LoopingExecutable;
import com.pririto.base.threading.delay.GenericDelay;

import java.text.DecimalFormat;

import javax.measure.Measurable;
import javax.measure.Measure;
import javax.measure.quantity.Duration;
import javax.measure.unit.SI;

/**
 * A thread to dump memory information in specified frequency.<br>
 * <br> The default logging message looks like this:
 * <br><code>Memory usage: [usedMem]M of [totalMem]M.</code><br>
 * After stopping is requested it might take some time until the thread has finished its work.
 */
public class MemoryInformationDumper extends LoopingExecutable {

	private static final Measurable<Duration> DEFAULT_INTERVAL = Measure.valueOf(5, SI.SECOND);
	/**
	 * One decimal place, e.g. 123.456 is written as "123.5". DecimalFormat is not synchronized.
	 */
	private static final DecimalFormat MEMORY_FORMAT = new DecimalFormat("0.0");
	private final long delayInMilliseconds;

	public MemoryInformationDumper() {
		this(DEFAULT_INTERVAL);
	}

	/**
	 * @param delay time to wait between logging memory information
	 */
	public MemoryInformationDumper(final Measurable<Duration> delay) {
		super("MemoryInformationDumper");
		// Converted once, e.g. the 5 s default becomes 5000.
		this.delayInMilliseconds = delay.longValue(SI.MILLI(SI.SECOND));
	}

	@Override
	protected void performLeadingDelay() throws Exception {
		// The configured interval is added after the base class's own leading delay. So each pass
		// waits at least that long, and the first line is logged only after it.
		super.performLeadingDelay();
		GenericDelay.sleep(delayInMilliseconds);
	}

	@Override
	protected void executeWithinLoop() throws Exception {
		MemoryInformation memoryInformation = MemoryUsage.getCurrent();
		final StringBuilder buffer = new StringBuilder();
		buffer.append("Memory usage: ");
		buffer.append(getFormattedRepresentation(memoryInformation.getUsedMemory()));
		buffer.append("M of ");
		buffer.append(getFormattedRepresentation(memoryInformation.getTotalMemory()));
		buffer.append("M.");
		// Written at debug level only, so nothing shows unless debug logging is on.
		getLogger().debug(buffer.toString());
	}

	private static String getFormattedRepresentation(final Megabyte megabyte) {
		synchronized (MEMORY_FORMAT) {
			return MEMORY_FORMAT.format(megabyte.getValue());
		}
	}
}
