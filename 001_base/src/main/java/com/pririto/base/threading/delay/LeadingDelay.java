package com.pririto.base.threading.delay;

import javax.measure.Measurable;

import org.joda.time.Duration;

/**
 * Waits only before; the trailing part is zero and never performed.
 */
public class LeadingDelay extends GenericDelay {

	public LeadingDelay(Duration leading) {
		// getMillis keeps the sub-second part, so 1500 ms stays 1500 ms.
		this(leading.getMillis());
	}

	public LeadingDelay(Measurable<javax.measure.quantity.Duration> leading) {
		this(inMilliseconds(leading));
	}

	public LeadingDelay(long delay) {
		super(delay, 0L);
	}

	@Override
	public void performTrailing() {
		/* none */
	}

}
