/*
 * Routes every level-specific Logger call onto two hooks: logObject for a message tagged with a
 * LogLevel, and logException for a throwable. A subclass therefore only decides where text goes.
 * Two-argument variants call logObject first and logException second, so a message precedes its
 * stack trace. AbstractLogger.fatal calls the performFatalLogging methods here and then shuts the
 * application down, so these methods only write.
 */
package com.pririto.base.logging.implementation;

/**
 * This class serves as basis for loggers.
 * 
 * It just provides some unified implementations for logging operations.
 *
 */
public abstract class DefaultLoggerBase extends AbstractLogger {

	/**
	 * Constants run from least to most severe. Nothing here compares them; subclasses print the
	 * name as the level tag.
	 */
	protected enum LogLevel {
		DEBUG,
		INFO,
		WARN,
		ERROR,
		FATAL
	}

	/**
	 * @see com.pririto.base.logging.Logger#debug(java.lang.Object,
	 *      java.lang.Throwable)
	 */
	@Override
	public void debug(final Object message, final Throwable t) {
		logObject(LogLevel.DEBUG, message);
		logException(t);
	}

	/**
	 * @see com.pririto.base.logging.Logger#debug(java.lang.Object)
	 */
	@Override
	public void debug(final Object message) {
		logObject(LogLevel.DEBUG, message);
	}

	/**
	 * @see com.pririto.base.logging.Logger#error(java.lang.Object,
	 *      java.lang.Throwable)
	 */
	@Override
	public void error(final Object message, final Throwable t) {
		logObject(LogLevel.ERROR, message);
		logException(t);
	}

	/**
	 * @see com.pririto.base.logging.Logger#error(java.lang.Object)
	 */
	@Override
	public void error(final Object message) {
		logObject(LogLevel.ERROR, message);
	}

	/**
	 * @see com.pririto.base.logging.implementation.AbstractLogger#performFatalLogging(java.lang.Object)
	 */
	@Override
	protected void performFatalLogging(Object object) {
		logObject(LogLevel.FATAL, object);
	}

	/**
	 * @see com.pririto.base.logging.implementation.AbstractLogger#performFatalLogging(java.lang.Object,
	 *      java.lang.Throwable)
	 */
	@Override
	protected void performFatalLogging(Object message, Throwable t) {
		logObject(LogLevel.FATAL, message);
		logException(t);
	}

	/**
	 * Receives the throwable of every two-argument call unchanged, so any null handling is left to
	 * the subclass.
	 */
	protected abstract void logException(Throwable t);
	
	/**
	 * Receives each message with its level. No level filtering happens here, so every call reaches
	 * this hook.
	 */
	protected abstract void logObject(LogLevel level, Object message);

	/**
	 * @see com.pririto.base.logging.Logger#info(java.lang.Object,
	 *      java.lang.Throwable)
	 */
	@Override
	public void info(final Object message, final Throwable t) {
		logObject(LogLevel.INFO, message);
		logException(t);
	}

	/**
	 * @see com.pririto.base.logging.Logger#info(java.lang.Object)
	 */
	@Override
	public void info(final Object message) {
		logObject(LogLevel.INFO, message);
	}

	/**
	 * @see com.pririto.base.logging.Logger#warn(java.lang.Object,
	 *      java.lang.Throwable)
	 */
	@Override
	public void warn(final Object message, final Throwable t) {
		logObject(LogLevel.WARN, message);
		logException(t);
	}

	/**
	 * @see com.pririto.base.logging.Logger#warn(java.lang.Object)
	 */
	@Override
	public void warn(final Object message) {
		logObject(LogLevel.WARN, message);
	}
}
