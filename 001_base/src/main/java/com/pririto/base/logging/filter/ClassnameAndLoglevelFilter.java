package com.pririto.base.logging.filter;

import org.apache.log4j.Level;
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
 * The properties <code>AcceptFromLevel</code> is then to choose the minimum
 * level at which it should accept such a message.
 * </p>
 * 
 * @see ClassnameFilter
 */
public class ClassnameAndLoglevelFilter extends Filter {

	/**
	 * With the default DEBUG, an event matched by class name is denied only when its level is
	 * below DEBUG.
	 */
	private Level acceptFrom = Level.DEBUG;
	private final ClassnameFilter nameFilter = new ClassnameFilter();

	/**
	 * @see org.apache.log4j.spi.Filter#decide(org.apache.log4j.spi.LoggingEvent)
	 */
	@Override
	public int decide(LoggingEvent event) {
		// The level is consulted only when the name filter accepts. Its DENY and NEUTRAL pass
		// through unchanged, so with acceptOnMatch false a matching class is denied at every
		// level.
		final int decisionBasedOnName = nameFilter.decide(event);
		// An event without a level keeps the name-based ACCEPT.
		if (ACCEPT == decisionBasedOnName && null != event.getLevel()) {
			if (event.getLevel().isGreaterOrEqual(acceptFrom)) {
				return ACCEPT;
			} else {
				return DENY;
			}
		}
		return decisionBasedOnName;
	}

	/**
	 * Used to configure the level at which logging events for this class should
	 * be accepted.
	 * 
	 * @param level
	 *            the level to set.
	 */
	public void setAcceptFromLevel(final String level) {
		// Level.toLevel returns DEBUG for a null or unrecognised level name.
		acceptFrom = Level.toLevel(level);
	}

	/**
	 * @return the configured level to accept logs from.
	 */
	public String getAcceptFromLevel() {
		return acceptFrom.toString();
	}

	/**
	 * @see ClassnameFilter#setClassToMatch(java.lang.String)
	 */
	public void setClassToMatch(final String classToMatch) {
		nameFilter.setClassToMatch(classToMatch);
	}

	/**
	 * @see ClassnameFilter#getClassToMatch()
	 */
	public String getClassToMatch() {
		return nameFilter.getClassToMatch();
	}

	/**
	 * @see ClassnameFilter#setAcceptOnMatch(boolean)
	 */
	public void setAcceptOnMatch(final boolean acceptOnMatch) {
		nameFilter.setAcceptOnMatch(acceptOnMatch);
	}

	/**
	 * @see ClassnameFilter#getAcceptOnMatch()
	 */
	public boolean getAcceptOnMatch() {
		return nameFilter.getAcceptOnMatch();
	}
}
