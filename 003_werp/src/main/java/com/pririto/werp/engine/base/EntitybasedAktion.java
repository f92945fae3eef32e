package com.pririto.werp.engine.base;

import com.pririto.base.eventbus.EventBus;

/**
 * Höchstallgemeine "Wirkung", die sich auf ein EventBus hängen kann.
 */
public interface EntitybasedAktion {

	/**
	 * Attaches the action to the given bus. The interface offers no way to detach it again.
	 */
	void lauscheAuf(EventBus nachrichtenkanal);

}
