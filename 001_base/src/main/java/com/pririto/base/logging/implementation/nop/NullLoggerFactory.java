package com.pririto.base.logging.implementation.nop;

import com.pririto.base.logging.implementation.GenericSingleInstanceLoggerFactory;

/**
 * The {@link NullLoggerFactory} creates {@link NullLogger} instances which do
 * nothing.
 */
public class NullLoggerFactory extends GenericSingleInstanceLoggerFactory {

	/**
	 * The factory base is handed one shared NullLogger, which serves every logger request.
	 */
	public NullLoggerFactory() {
		super(new NullLogger());
	}

}
