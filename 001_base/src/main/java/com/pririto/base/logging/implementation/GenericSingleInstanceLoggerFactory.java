/*
 * Returns the one Logger given at construction for every request; the class name is ignored, so
 * all callers share it.
 */
package com.pririto.base.logging.implementation;

import com.pririto.base.logging.Logger;
import com.pririto.base.logging.LoggerFactory;

public class GenericSingleInstanceLoggerFactory implements LoggerFactory {

	private final Logger logger;

	public GenericSingleInstanceLoggerFactory(final Logger logger) {
		this.logger = logger;
	}

	public Logger getLogger(final String classname) {
		return logger;
	}
}
