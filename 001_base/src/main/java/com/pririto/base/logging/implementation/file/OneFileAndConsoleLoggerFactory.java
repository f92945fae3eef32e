package com.pririto.base.logging.implementation.file;

import com.pririto.base.logging.implementation.GenericSingleInstanceLoggerFactory;

import java.io.File;

/**
 * A simple logger factory that creates a logger which logs all exceptions and
 * textual entries to a specified (and opened at creation time) file. The file
 * will be closed when the virtual machine shuts down.
 * <p>
 * Additionally all entries are written to standard output and error. The latter
 * is done without a change in style for the logged object.
 * </p>
 * 
 * @see SingleFileLogger
 */
public class OneFileAndConsoleLoggerFactory extends GenericSingleInstanceLoggerFactory {

	public OneFileAndConsoleLoggerFactory(final File targetFile) {
		// The file is opened here, once per factory, and every logger name gets this same logger.
		// If opening fails, file output falls back to standard output, so each entry appears there
		// twice.
		super(new FileAndConsoleLogger(targetFile));
	}
}
