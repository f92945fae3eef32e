package com.pririto.base.eventbus;

/**
 * Everything which is published through the {@link EventBus}.
 */
public interface News {

	/**
	 * @return whether the publishing of this news may be logged
	 */
	default boolean isLogged() {
		// Logging is opt-out. Returning false suppresses the publication log line unless the bus
		// forces logging.
		return true;
	}

	/**
	 * Describes information to be used for logging.<br>
	 * You usually won't have to overwrite this method as the {@link News} object itself might contain all data you
	 * wish to have logged in its toString().<br>
	 * <strong>Implementors</strong> have to take care of this method being robust against illegal states like
	 * unintialized variables and avoid state changes.
	 */
	default String described() {
		return toString();
	}
}
