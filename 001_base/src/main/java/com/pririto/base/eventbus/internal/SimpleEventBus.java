package com.pririto.base.eventbus.internal;

/**
 * Observable {@link News} distributor that delivers synchronously on the publishing thread.
 */
public class SimpleEventBus extends EventBusBase {

	public SimpleEventBus() {
		super(() -> false, () -> true);
	}

	@Override
	protected void performPublishOf(final Mailing event) {
		// Delivers on the caller's thread, so the receipt is already complete when publish
		// returns.
		justSend(event);
	}
}
