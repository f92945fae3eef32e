package com.pririto.base.logging.implementation;

import com.pririto.base.logging.Logger;
import com.pririto.base.logging.LoggerFactory;
import com.pririto.base.logging.LoggingConfigurator;
import com.pririto.base.logging.implementation.console.ConsoleLoggerFactory;

import java.net.URL;

/**
 * Implementation of the Pririto logging system.
 * <p>
 * Falls back to console logging if no logging configuration file is found.
 * </p>
 */
public class PriritoLoggerFactory implements LoggerFactory {

	private LoggerFactory replacementFactory;

	public PriritoLoggerFactory() {
		// The resource is checked once, at construction; a configuration added later does not
		// change this instance.
		final URL loggingConfigFile = Thread.currentThread()
				.getContextClassLoader().getResource(
						LoggingConfigurator.getConfigFile());

		if (loggingConfigFile == null) {
			replacementFactory = new ConsoleLoggerFactory();
		}
	}

	public Logger getLogger(String id) {
		// A non-null replacement means no configuration was found, and every id then gets the same
		// console logger.
		if (replacementFactory != null) {
			return replacementFactory.getLogger(id);
		}
		return Log4jPriritoLogger.getLogger(id);
	}
}
