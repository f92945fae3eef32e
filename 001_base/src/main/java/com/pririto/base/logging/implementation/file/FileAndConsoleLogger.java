/*
 * Sends every entry to the file stream first, then to the console.
 */
package com.pririto.base.logging.implementation.file;

import java.io.File;

public class FileAndConsoleLogger extends SingleFileLogger {

	public FileAndConsoleLogger(File targetFile) {
		super(targetFile);
	}

	@Override
	protected void logException(Throwable t) {
		logExceptionTo(file(), t);
		logExceptionTo(System.err, t);
	}

	@Override
	protected void logObject(LogLevel logLevel, Object logEntry) {
		// If the file could not be opened, file() is System.out, so each message then prints there
		// twice.
		logObjectTo(file(), logLevel, logEntry);
		logObjectTo(System.out, logLevel, logEntry);
	}
}
