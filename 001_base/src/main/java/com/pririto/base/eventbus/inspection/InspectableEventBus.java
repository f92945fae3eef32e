package com.pririto.base.eventbus.inspection;

import com.pririto.base.eventbus.NewsReceiver;

import java.util.function.Consumer;

/**
 * Intended for exposing an {@link EventBus}s state for inspection purposes.
 */
public interface InspectableEventBus {

	/**
	 * @return The number of subscriptions this  {@link EventBus} has.
	 */
	int subscriptionCount();

	/**
	 * Calls the action once for each subscribed receiver.
	 */
	void onSubscriptions(Consumer<NewsReceiver<?>> action);
}
