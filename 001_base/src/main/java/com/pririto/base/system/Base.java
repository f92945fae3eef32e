package com.pririto.base.system;

import com.pririto.base.i18n.implementation.GenericSingleInstanceTextualContentFactory;
import com.pririto.base.i18n.model.TextualContent;
import com.pririto.base.i18n.model.TextualContentFactory;
import com.pririto.base.logging.Logger;
import com.pririto.base.logging.LoggerFactory;
import com.pririto.base.logging.implementation.console.ConsoleLoggerFactory;

/**
 * Is the base for every call to a system component. Helpful for other parts of
 * the generic components.
 */
public final class Base {

    private static final String DEFAULT_LOGGER_IDENTIFICATION = "generic";
    private static final String NULL_LOGGER_IDENTIFICATION = "null";

    private static LoggerFactory currentLoggerFactory;

    private Base() {
    }

    /**
     * Returns the default {@link Logger} instance.
     * <p>
     * This default logger should only be used in very rare cases. You are still
     * encouraged to use a logger identified by the class of your object.
     * </p>
     * 
     * @return A {@link Logger} instance.
     */
    public static Logger getDefaultLogger() {
        return getLogger(DEFAULT_LOGGER_IDENTIFICATION);
    }

    /**
     * Returns the logger based on the class of the given object.
     * 
     * @param object The object to identify the logger.
     * @return The logger for this object. If the object is null, a unique logger
     *         handling the null objects is returned.
     * @see #getLogger(String)
     * @see #getLogger(Class)
     */
    public static Logger getLogger(final Object object) {
        if (object == null) {
            return getNullLogger();
        }

        // Uses the runtime class, so a subclass instance gets the subclass's logger.
        return getLogger(object.getClass());
    }

    /**
     * Returns the logger for the given class.
     * 
     * @param clazz The class in use.
     * @return A {@link Logger} instance. If the clazz is null, the null logger
     *         is returned.
     * @see #getLogger(String)
     * @see #getLogger(Object)
     */
    public static Logger getLogger(final Class<?> clazz) {
        if (clazz == null) {
            return getNullLogger();
        }

        // The fully qualified class name becomes the logger name, e.g.
        // "com.pririto.base.system.Base".
        return getLogger(clazz.getName());
    }

    /**
     * Returns the logger whose name is given.
     * <p>
     * The generic logger should <i>not</i> be used unless you know what your are
     * doing. It exists for special components to have their own uncategorized
     * logger.
     * <p>
     * The null-logger exists to return a null-null-safe object (this method is
     * called during all other methods to identify the logger to use).
     * 
     * @param name Label the logger by this string (than you can use e.g. the
     *            package structure to identify it). The logger must be thread
     *            safe, which is maintained because the string is immutable.
     * @return A logger useful for this application. And not <code>null</code>.
     * @see #getLogger(Class)
     * @see #getLogger(Object)
     * @see #DEFAULT_LOGGER_IDENTIFICATION
     * @see #NULL_LOGGER_IDENTIFICATION
     */
    public static Logger getLogger(final String name) {
        if (name == null) {
            return getNullLogger();
        }

        // Named, default and null loggers all come from the current factory, so replacing the
        // factory affects all later lookups.
        return getLoggerFactory().getLogger(name);
    }

    /**
     * Use this logger when no name is given for a proper logger.
     * 
     * @return The logger to use when no other logger can be identified.
     */
    private static Logger getNullLogger() {
        // Passes a non-null name, so this never recurses back into itself.
        return getLogger(NULL_LOGGER_IDENTIFICATION);
    }

    private static LoggerFactory getLoggerFactory() {
        if (null == currentLoggerFactory) {
            currentLoggerFactory = new ConsoleLoggerFactory();
        }

        return currentLoggerFactory;
    }

    /**
     * Sets the currently used {@link LoggerFactory}.
     * 
     * @param loggerFactory The new currently used {@link LoggerFactory}.
     */
    public static void setCurrentLoggerFactory(final LoggerFactory loggerFactory) {
        // Null is allowed; the next lookup then installs a fresh ConsoleLoggerFactory.
        currentLoggerFactory = loggerFactory;
    }

    /**
     * Prints the given text on standard out channel of the environment.
     * 
     * @param text Text to be logged.
     */
    public static void logOnConsole(final String text) {
        System.out.println(text);
    }

    private static TextualContentFactory currentTextContentFactory;

    /**
     * Returns the current {@link TextualContent} instance.
     * 
     * @return A {@link TextualContent} instance to be used.
     */
    public static TextualContent getTextContent() {
        // Without a configured factory, keys are echoed back as their own text.
        if (null == currentTextContentFactory) {
            setCurrentTextContent(new NullTextualContent());
        }

        return currentTextContentFactory.getTextualContent("");
    }

    /**
     * The fallback of the text content access.
     */
    private static class NullTextualContent implements TextualContent {

        /**
         * Echoes keys, so a missing translation shows the key itself instead of failing.
         */
        public NullTextualContent() {
        }

        @Override
        public String getText(final String key) {
            return key;
        }

        @Override
        public boolean hasTextFor(final String key) {
            // Always true, because getText answers every key with the key itself.
            return true;
        }

        @Override
        public String getParametrizedText(final String key, final Object... parameters) {
            // The parameters are ignored and only the key is returned.
            return getText(key);
        }

        /**
         * There is no store behind this content, so reload and clearCache do nothing.
         */
        @Override
        public void reload() {
        }

        @Override
        public void clearCache() {
        }

    }

    /**
     * Sets the current {@link TextualContent} instance.
     * 
     * @param content The new instance to be used.
     */
    public static void setCurrentTextContent(final TextualContent content) {
        setCurrentTextContentFactory(new GenericSingleInstanceTextualContentFactory(content));
    }

    /**
     * Sets the current {@link TextualContentFactory} instance.
     * 
     * @param textContentFactory The new instance to be used.
     */
    public static void setCurrentTextContentFactory(final TextualContentFactory textContentFactory) {
        // Null is allowed; the next getTextContent call installs the key-echoing fallback.
        currentTextContentFactory = textContentFactory;
    }

}
