package com.pririto.base.eventbus;

import java.util.concurrent.CompletableFuture;

/**
 * An event bus that does not do anything. Use, when event bus needed but not provided, to provide no-op implementation.
 */
public class DummyEventBus implements EventBus {

	@Override
	public CompletableFuture<News> publish(final News event) {
		// Completes at once with the same event and delivers nothing, so callers waiting on the
		// future never block.
		return CompletableFuture.completedFuture(event);
	}

	@Override
	public <T extends News> void subscribe(final NewsReceiver<T> listener, final Class<T> type) {}

	@Override
	public <T extends News> void subscribeWeak(final NewsReceiver<T> listener, final Class<T> type) {}

	@Override
	public <T extends News> void unsubscribe(final NewsReceiver<T> listener) {}
}
