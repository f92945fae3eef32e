package com.pririto.base.eventbus.application;

import com.pririto.base.eventbus.EventBus;
import com.pririto.base.eventbus.News;
import com.pririto.base.logging.LoggedObject;

/**
 * An object with logging and access to an {@link EventBus} we can
 * publish to.
 */
public abstract class EventBusBased extends LoggedObject {

	private final EventBus eventBus;

	public EventBusBased(final EventBus eventBus) {
		this.eventBus = eventBus;
	}

	protected void publish(final News news) {
		// The returned future is ignored, so this does not wait for delivery.
		eventBus.publish(news);
	}

	protected EventBus eventBus() {
		return eventBus;
	}
}
