package com.pririto.base.logging.implementation.file;

import com.pririto.base.logging.implementation.GenericSingleInstanceLoggerFactory;

import java.io.File;

/**
 * A simple logger factory that creates a logger which logs all exceptions and
 * textual entries to a specified (and opened at creation time) file. The file
 * will be closed when the virtual machine shuts down.
 * 
 * @see SingleFileLogger
 */
public class SingleFileLoggerFactory extends GenericSingleInstanceLoggerFactory {

	public SingleFileLoggerFactory(final File targetFile) {
		// The file is opened here, once per factory; every logger name shares this logger and its
		// stream.
		super(new SingleFileLogger(targetFile));
	}
}
