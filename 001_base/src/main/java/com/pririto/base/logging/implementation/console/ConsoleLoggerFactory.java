/*
 * Builds one ConsoleLogger and returns it for every requested name.
 */
package com.pririto.base.logging.implementation.console;

import com.pririto.base.logging.implementation.GenericSingleInstanceLoggerFactory;

public class ConsoleLoggerFactory extends GenericSingleInstanceLoggerFactory {

	public ConsoleLoggerFactory() {
		super(new ConsoleLogger());
	}
}
