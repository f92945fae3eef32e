/*
 * Discards all logging: the fatal hooks and the warn, info, error and debug overrides have empty
 * bodies, so no message or throwable is ever written.
 */
package com.pririto.base.logging.implementation.nop;

import com.pririto.base.logging.implementation.AbstractLogger;

/**
 * {@link NullLogger} does nothing.
 */
public class NullLogger extends AbstractLogger {

	/**
	 * Fatal output goes through these protected hooks instead of a public override, so leaving
	 * them empty silences fatal messages too.
	 */
	@Override
	protected void performFatalLogging(Object message) {

	}

	@Override
	protected void performFatalLogging(Object message, Throwable throwable) {

	}

	@Override
	public void warn(Object message) {

	}

	@Override
	public void warn(Object message, Throwable throwable) {

	}

	@Override
	public void info(Object message) {

	}

	@Override
	public void info(Object message, Throwable throwable) {

	}

	@Override
	public void error(Object message) {

	}

	@Override
	public void error(Object message, Throwable throwable) {

	}

	@Override
	public void debug(Object message) {

	}

	@Override
	public void debug(Object message, Throwable throwable) {

	}

}
