package com.pririto.base.logging.implementation;

import com.pririto.base.application.shutdown.SpecialReturnCode;
import com.pririto.base.application.shutdown.SystemExitApplicationShutdown;
import com.pririto.base.i18n.model.TextualContent;
import com.pririto.base.logging.Logger;
import com.pririto.base.system.Base;

/**
 * The superclass for all loggers used in the Pririto foundation code.
 */
public abstract class AbstractLogger implements Logger {

	/**
	 * Standard constructor.
	 */
	protected AbstractLogger() {
	}

	/**
	 * @return the textual content of the system.
	 */
	protected TextualContent getTextualContent() {
		return Base.getTextContent();
	}

	/**
	 * @see com.pririto.base.logging.Logger#fatal(java.lang.Object)
	 */
	@Override
	public final void fatal(final Object object) {
		// The entry is written before shutdown is requested, because the shutdown may end the
		// process. fatal is final, so subclasses cannot skip the shutdown.
		performFatalLogging(object);
		performFatalShutdown();
	}

	/**
	 * Log a not recoverable error.
	 * 
	 * @param object
	 *            the message.
	 */
	protected abstract void performFatalLogging(final Object object);

	/**
	 * Log a not recoverable error with the accompanying exception.
	 * 
	 * @param message
	 *            the message
	 * @param t
	 *            the thrown exception.
	 */
	protected abstract void performFatalLogging(final Object message,
			final Throwable t);

	/**
	 * @see com.pririto.base.logging.Logger#fatal(java.lang.Object,
	 *      java.lang.Throwable)
	 */
	@Override
	public final void fatal(final Object message, final Throwable t) {
		performFatalLogging(message, t);
		performFatalShutdown();
	}

	/**
	 * Handle fatal errors by forcing the shutdown of the system.
	 */
	private void performFatalShutdown() {
		// Both fatal overloads end here, each creating a new shutdown object with the no-restart
		// return code.
		new SystemExitApplicationShutdown()
				.shutdownApplication(SpecialReturnCode.FATAL_SHUTDOWN_NO_RESTART);
	}
}
