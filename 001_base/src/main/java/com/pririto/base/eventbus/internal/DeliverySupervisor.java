package com.pririto.base.eventbus.internal;

import com.pririto.base.eventbus.News;
import com.pririto.base.eventbus.NewsReceiver;

/**
 * All features an {@link EventBusBase} requires from an instance that knows what it is all about during
 * publishing of {@link News}.
 */
public interface DeliverySupervisor {

	/**
	 * Called before and after one receiver's receive. The stopped call is skipped when receive
	 * throws.
	 */
	void deliveryStarted(NewsReceiver<? extends News> receiver, News news);

	void deliveryStopped(NewsReceiver<? extends News> receiver, News news);
}
