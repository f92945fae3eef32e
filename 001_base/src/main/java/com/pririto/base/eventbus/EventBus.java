package com.pririto.base.eventbus;

import java.util.concurrent.CompletableFuture;

/**
 * An observable {@link News} distributor.
 */
public interface EventBus {
	<T extends News> void subscribe(NewsReceiver<T> listener, Class<T> expectedNewsType);

	/**
	 * Subscribes a listener with a weak subscription.
	 */
	<T extends News> void subscribeWeak(NewsReceiver<T> listener, Class<T> expectedNewsType);

	/**
	 * Unsubscribes the referenced listener.
	 */
	<T extends News> void unsubscribe(NewsReceiver<T> listener);

	/**
	 * The future completes with the published news. When it completes depends on the
	 * implementation.
	 */
	CompletableFuture<News> publish(News event);
}
