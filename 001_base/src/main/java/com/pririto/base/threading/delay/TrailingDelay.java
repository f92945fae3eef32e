/*
 * A GenericDelay with only a trailing wait: the leading part is zero and performLeading does
 * nothing, so asDuration equals the trailing time.
 */
package com.pririto.base.threading.delay;

import javax.measure.Measurable;
import javax.measure.quantity.Duration;

public class TrailingDelay extends GenericDelay {

	public TrailingDelay(Measurable<Duration> trailing) {
		this(inMilliseconds(trailing));
	}

	public TrailingDelay(long delay) {
		super(0L, delay);
	}
	@Override
	public void performLeading() {
		/* none */
	}

}
