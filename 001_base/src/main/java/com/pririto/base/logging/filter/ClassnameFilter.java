package com.pririto.base.logging.filter;

import org.apache.log4j.spi.Filter;
import org.apache.log4j.spi.LoggingEvent;

/**
 * A Filter that can be used to reduce the log output for a specific Class.
 * 
 * <p>
 * Usually you would configure that filter to return NEUTRAL decisions for all
 * problems you are interested in. Use at least one AppenderFilter after this
 * filter if you add it in your logging configuration.
 * </p>
 * 
 * <p>
 * The property <code>classToMatch</code> is then used to select the classes
 * for which the property <code>acceptOnMatch</code> determines if the filter
 * should accept or deny all log messages.
 * </p>
 */
public class ClassnameFilter extends Filter {

	/**
	 * With the default true, a matching class is accepted.
	 */
	private boolean acceptOnMatch = true;
	/**
	 * While this is null, decide always returns NEUTRAL.
	 */
	private String classToMatch;

	/**
	 * Sets the property <code>classToMatch</code>.
	 * 
	 * <p>
	 * The class that should be considered to be a class to match a filter on.
	 * </p>
	 * 
	 * @param classToMatch
	 *            the class name to match a filter on.
	 */
	public void setClassToMatch(final String classToMatch) {
		this.classToMatch = classToMatch;
	}

	/**
	 * Retrieves the value of the property <code>classToMatch</code>.
	 * 
	 * <p>
	 * The default is <code>null</code>.
	 * </p>
	 * 
	 * @return the class name to match.
	 */
	public String getClassToMatch() {
		return classToMatch;
	}

	/**
	 * Sets the property <code>acceptOnMatch</code>.
	 * 
	 * <p>
	 * If <code>true</code> then all log messages that match the
	 * <code>classToMatch</code> will be accepted. If <code>false</code>
	 * then all log messages that match the <code>classToMatch</code> will be
	 * denied.
	 * </p>
	 * 
	 * <p>
	 * Initial value is <code>true</code>.
	 * </p>
	 * 
	 * @param accept
	 *            the acceptOnMatch value to set.
	 */
	public void setAcceptOnMatch(final boolean accept) {
		acceptOnMatch = accept;
	}

	/**
	 * Returns the property <code>acceptOnMatch</code>.
	 * 
	 * @return the acceptOnMatch property value.
	 */
	public boolean getAcceptOnMatch() {
		return acceptOnMatch;
	}

	/**
	 * @see org.apache.log4j.spi.Filter#decide(org.apache.log4j.spi.LoggingEvent)
	 */
	@Override
	public int decide(final LoggingEvent event) {
		// Events without location data and an unset pattern leave the decision to the filters that
		// follow.
		if (event.getLocationInformation() == null
				|| event.getLocationInformation().getClassName() == null
				|| getClassToMatch() == null) {
			return NEUTRAL;
		}

		final String className = event.getLocationInformation().getClassName();
		// classToMatch is a regular expression that must match the whole fully qualified name. For
		// example, "com\\.pririto\\..*" covers every class below that package, but a bare "Foo"
		// matches only a class named exactly Foo. An invalid pattern throws here, at decide time.
		if (className.matches(getClassToMatch())) {
			if (getAcceptOnMatch()) {
				return ACCEPT;
			}
			return DENY;
		}
		// Classes that do not match stay NEUTRAL; they do not get the opposite of acceptOnMatch.
		return NEUTRAL;
	}
}
