/*
 * Base for session-scoped processes: registers the process as SESSION type with its session, and
 * exposes that session and its application bus.
 */
package com.pririto.base.application.process.generic;

import com.pririto.base.application.process.UserCancelledProcess;
import com.pririto.base.application.session.PriritoSession;
import com.pririto.base.application.usermanagement.model.PriritoUser;
import com.pririto.base.eventbus.EventBus;
import com.pririto.base.i18n.model.I18NResolvable;

/**
 * <p>Abstract class for {@link ProcessType#SESSION session-related} processes; provides access to the
 * session context and its application bus.</p>
 */
public abstract class AbstractPriritoProcess<S extends PriritoSession<? extends PriritoUser>> extends AbstractProcess<S> {

	public AbstractPriritoProcess(S session) {
		super(session, ProcessType.SESSION);
	}

	/**
	 * Reads the session from the descriptor built in the constructor; being final, subclasses
	 * cannot substitute another source.
	 */
	public final S session() {
		return this.getProcessDescriptor().getSessionContext();
	}

	public final EventBus applicationBus() {
		return this.session().getApplicationBus();
	}

	/**
	 * Resolves the message to text and throws UserCancelledProcess, so it never returns normally.
	 */
	protected final void cancelProcessByException(I18NResolvable message) throws UserCancelledProcess {
		cancelProcessByException(message.resolvedText());
	}

	protected final void cancelProcessByException(String message) throws UserCancelledProcess {
		throw new UserCancelledProcess(message);
	}
}
