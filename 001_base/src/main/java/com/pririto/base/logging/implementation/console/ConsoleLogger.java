/*
 * Prints messages to standard output as level, tab, message; exceptions go to standard error
 * through printStackTrace.
 */
package com.pririto.base.logging.implementation.console;

import com.pririto.base.logging.implementation.DefaultLoggerBase;

public class ConsoleLogger extends DefaultLoggerBase {

	@Override
	protected void logObject(LogLevel level, Object message) {
		System.out.print(level);
		System.out.print("\t");
		System.out.println(message);
	}

	@Override
	protected void logException(Throwable t) {
		t.printStackTrace();
	}
}
