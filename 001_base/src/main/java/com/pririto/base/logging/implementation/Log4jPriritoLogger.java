package com.pririto.base.logging.implementation;

import com.pririto.base.io.file.Directory;
import com.pririto.base.logging.LoggingConfigurator;
import com.pririto.base.text.TextBuffer;

import java.io.IOException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JOptionPane;

import org.apache.log4j.Logger;
import org.apache.log4j.xml.DOMConfigurator;

/**
 * Implementation of the Pririto logging system in the old Pririto way (singleton).
 * <p>
 * <i>The instance getter methods are thread safe.</i>
 * </p>
 */
public final class Log4jPriritoLogger extends AbstractLogger {

	/**
	 * The map of available loggers.
	 */
	private static Map<String, Log4jPriritoLogger> instances = new HashMap<String, Log4jPriritoLogger>();

	/**
	 * The underlying log4j instance.
	 */
	private final Logger logger;

	/**
	 * Ensure that the logging configuration is loaded.
	 */
	static {
		// This runs once, when the class is first loaded, before any logger exists. The directory
		// is created before configuring so that file appenders writing under "logs" find it.
		setupLoggingDirectory();
		final URL loggingConfigFile = Thread.currentThread()
				.getContextClassLoader().getResource(
						LoggingConfigurator.getConfigFile());

		// Without the configuration resource, log4j is left unconfigured here;
		// PriritoLoggerFactory uses console logging in that case instead.
		if (null != loggingConfigFile) {
			System.out.println("Konfiguration für Logging (URL): "
					+ loggingConfigFile.getPath());
			DOMConfigurator.configure(loggingConfigFile);
		}
	}

	/**
	 * Ensure the existence of a logging directory to avoid problems with logging
	 * file without errors.
	 */
	private static void setupLoggingDirectory() {
		try {
			Directory.ensureForPath("logs");
		} catch (final IOException e) {
			// Throwing from class initialisation makes this class unusable for the rest of the
			// run: later uses fail with NoClassDefFoundError.
			throw new RuntimeException("Cannot create logging directory.", e);
		}
	}

	/**
	 * @return the underlying logger instance.
	 */
	private Logger getLogger() {
		return logger;
	}

	/**
	 * Standard constructor.
	 * 
	 * @param category
	 *          the category to use for new log entries.
	 */
	private Log4jPriritoLogger(final String category) {
		// The category is also the key under which this instance is kept in instances.
		logger = Logger.getLogger(category);
	}

	/**
	 * Returns a logger for the given class name.
	 * 
	 * <p>
	 * Use this method in static main(String[]) context to get a logger.
	 * </p>
	 * 
	 * @param classToLogFrom
	 *          the class to log from.
	 * @return a logger for the given class.
	 */
	public static synchronized Log4jPriritoLogger getStaticLogger(
			final Class<?> classToLogFrom) {
		return getLogger(classToLogFrom.getName());
	}

	/**
	 * Returns a logger for the class of the given instance.
	 * 
	 * @param classToLogFrom
	 *          the instance for which the class must be extracted.
	 * @return a logger for the given class.
	 */
	public static synchronized Log4jPriritoLogger getLogger(
			final Object classToLogFrom) {
		// The runtime class is used, so an instance of a subclass logs under the subclass name.
		return getLogger(classToLogFrom.getClass().getName());
	}

	/**
	 * Returns a logger for the given class.
	 * 
	 * @param classToLogFrom
	 *          the class to log from.
	 * @return a logger for the given class.
	 */
	public static synchronized Log4jPriritoLogger getLogger(
			final Class<?> classToLogFrom) {
		// Same result as getStaticLogger; both end in getLogger(String).
		return getStaticLogger(classToLogFrom);
	}

	/**
	 * Returns the logger with the given name, creating it on first use.
	 * 
	 * @param name
	 *          the name of the logger as log category.
	 * @return the logger instance.
	 */
	public static synchronized Log4jPriritoLogger getLogger(final String name) {
		// instances is a plain HashMap. Every getter is static synchronized on this class, which
		// keeps creation to one instance per name. Entries are never removed.
		Log4jPriritoLogger logger = instances.get(name);

		if (logger == null) {
			logger = new Log4jPriritoLogger(name);
			instances.put(name, logger);
		}
		return logger;
	}

	/**
	 * @see com.pririto.base.logging.Logger#debug(java.lang.Object)
	 */
	@Override
	public void debug(final Object object) {
		getLogger().debug(object);
	}

	/**
	 * @see com.pririto.base.logging.Logger#debug(java.lang.Object,
	 *      java.lang.Throwable)
	 */
	@Override
	public void debug(Object message, Throwable t) {
		getLogger().debug(message, t);
	}

	/**
	 * @see com.pririto.base.logging.Logger#error(java.lang.Object)
	 */
	@Override
	public void error(final Object object) {
		getLogger().error(object);
	}

	/**
	 * @see com.pririto.base.logging.Logger#error(java.lang.Object,
	 *      java.lang.Throwable)
	 */
	@Override
	public void error(final Object message, final Throwable t) {
		getLogger().error(message, t);
	}

	/**
	 * @see com.pririto.base.logging.implementation.AbstractLogger#performFatalLogging(java.lang.Object)
	 */
	@Override
	protected void performFatalLogging(Object object) {
		getLogger().fatal(object);
	}

	/**
	 * @see com.pririto.base.logging.implementation.AbstractLogger#performFatalLogging(java.lang.Object,
	 *      java.lang.Throwable)
	 */
	@Override
	protected void performFatalLogging(Object message, Throwable t) {
		// The log4j entry is written first. The modal dialog then blocks the calling thread until
		// it is dismissed, and only after that does AbstractLogger shut down.
		getLogger().fatal(message, t);

		TextBuffer messageBuffer = new TextBuffer();
		messageBuffer
				.addln("A serious, not recoverable error occurred.");
		messageBuffer.addln();
		messageBuffer.addln("Error message:");
		// Only the message is shown; the Throwable appears in the log but not in the dialog.
		messageBuffer.addln(message);

		JOptionPane.showMessageDialog(null, messageBuffer.toString(),
				"Fatal system error", JOptionPane.ERROR_MESSAGE);
	}

	/**
	 * @see com.pririto.base.logging.Logger#info(java.lang.Object)
	 */
	@Override
	public void info(final Object object) {
		getLogger().info(object);
	}

	/**
	 * @see com.pririto.base.logging.Logger#info(java.lang.Object,
	 *      java.lang.Throwable)
	 */
	@Override
	public void info(Object message, Throwable t) {
		getLogger().info(message, t);
	}

	/**
	 * @see com.pririto.base.logging.Logger#warn(java.lang.Object)
	 */
	@Override
	public void warn(final Object object) {
		getLogger().warn(object);
	}

	/**
	 * @see com.pririto.base.logging.Logger#warn(java.lang.Object,
	 *      java.lang.Throwable)
	 */
	@Override
	public void warn(Object message, Throwable t) {
		getLogger().warn(message, t);
	}
}
