package com.pririto.base.application.process.generic;

import com.pririto.base.application.session.PriritoSession;
import com.pririto.base.application.usermanagement.model.PriritoUser;
import com.pririto.base.eventbus.EventBus;

/**
 * <p>Abstract class for processes that have {@link ProcessType#BOOT boot scope}; they are activated
 * by calling their {@link #ACTIVATION_METHOD_NAME activateBoot} methods.</p>
 */
public abstract class AbstractBootProcess extends AbstractProcess<PriritoSession<PriritoUser>> {

	/**
	 * An activation method must carry exactly this name, because it is looked up by name through
	 * reflection.
	 */
	public static final String ACTIVATION_METHOD_NAME = "activateBoot";

	private final EventBus eventBus;

	public AbstractBootProcess(EventBus eventBus) {
		// Boot processes have no session, so the descriptor holds null and hasSessionContext is
		// false.
		super(null, ProcessType.BOOT);
		this.eventBus = eventBus;
	}

	protected EventBus getEventBus() {
		return eventBus;
	}
}
