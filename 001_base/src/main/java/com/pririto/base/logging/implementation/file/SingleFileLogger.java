package com.pririto.base.logging.implementation.file;

import com.pririto.base.io.encoding.Encoding;
import com.pririto.base.io.tools.IOCloser;
import com.pririto.base.logging.implementation.DefaultLoggerBase;
import com.pririto.base.text.transformation.Embrace;

import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.time.LocalDateTime;

/**
 * A logger that only logs in a single file.
 */
public class SingleFileLogger extends DefaultLoggerBase {

	private final PrintStream output;

	public SingleFileLogger(final File targetFile) {
		output = streamOf(targetFile);
	}

	/**
	 * Creates a printer for the given file. Falls back to standard output if
	 * the file cannot be opened.
	 * <p>
	 * At virtual machine shutdown the printer will be closed again.
	 * </p>
	 * 
	 * @param targetFile
	 *            the file to save written logging entries.
	 * @return a printer that is backed by the file.
	 */
	private PrintStream streamOf(final File targetFile) {
		try {
			// Opening a PrintStream on a File truncates an existing file, so each logger instance
			// starts the file anew.
			final PrintStream result = new PrintStream(targetFile,
					Encoding.utf8().name());
			// The hook is registered only when the file opened, so it never closes System.out.
			Runtime.getRuntime().addShutdownHook(new Thread() {
				/**
				 * @see java.lang.Thread#run()
				 */
				@Override
				public void run() {
					IOCloser.close(result);
				}
			});
			return result;
		} catch (final IOException e) {
			// On failure, entries go to standard output without any error being reported.
			return System.out;
		}
	}

	/**
	 * Used to get the the print stream of the writing relation. Do not write to
	 * this stream directly without consulting the implementors.
	 * 
	 * @return the printer.
	 */
	protected PrintStream file() {
		return output;
	}

	/**
	 * Just log the exception.
	 */
	@Override
	protected void logException(Throwable t) {
		logExceptionTo(file(), t);
	}

	/**
	 * Just log the object
	 */
	@Override
	protected void logObject(LogLevel logLevel, Object logEntry) {
		logObjectTo(file(), logLevel, logEntry);
	}

	/**
	 * Logs the exception to the given print stream.
	 * 
	 * @param printer
	 *            the printer to log to.
	 * @param t
	 *            the exception to log.
	 */
	protected void logExceptionTo(final PrintStream printer,
			final Throwable t) {
		// The stack trace is written without a timestamp or level prefix.
		t.printStackTrace(printer);
	}

	/**
	 * Logs something to the given print stream. Adds the log level eye catcher.
	 * 
	 * @param printer
	 *            the printer to log to.
	 * @param logLevel
	 *            the log level for which this message is logged.
	 * @param logEntry
	 *            the log message to add.
	 */
	protected void logObjectTo(final PrintStream printer, final LogLevel logLevel,
			final Object logEntry) {
		// Line format: local timestamp, thread name in square brackets, level name, a colon, then
		// the message.
		printer.print(LocalDateTime.now());
		printer.print(" ");
		printer.print(Embrace.withSquareBrackets(Thread.currentThread().getName()));
		printer.print(" ");
		printer.print(logLevel.name());
		printer.print(": ");
		printer.print(logEntry);
		printer.println();
		// Flushing after every entry keeps the file current even if the shutdown hook never runs.
		printer.flush();
	}
}
