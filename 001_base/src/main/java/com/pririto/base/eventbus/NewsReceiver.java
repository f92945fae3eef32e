package com.pririto.base.eventbus;

/**
 * A Receiver can be subscribed to the {@link EventBus} using its method for {@link News}.
 * <br>
 * Note that if an instance of this is given to the event bus, it can be removed later on calling
 * {@link EventBus#unsubscribe(NewsReceiver)} with the very same instance.
 */
public interface NewsReceiver<N extends News> {

	/**
	 * A receiver subscribed to a supertype or interface also receives news of its subtypes.
	 */
	void receive(N news);

	Class<N> expectedNewsType();
}
