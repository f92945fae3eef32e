package com.pririto.base.datetime;

import com.pririto.base.text.StringUtil;

import org.joda.time.Period;
import org.joda.time.format.ISOPeriodFormat;
import org.joda.time.format.PeriodFormat;

/**
 * Creates {@link Period} instances.
 */
public class PeriodParser {

	/**
	 * Forwards to the default {@link PeriodFormat} parse method.
	 */
	public Period parseFrom(final String text) {
		// Expects the default word-based format; text it can't parse makes Joda throw.
		return PeriodFormat.getDefault().parsePeriod(text);
	}

	/**
	 * Parses the given ISO 8601 text, returns the default value if the text is
	 * empty or can't be parsed.
	 */
	public static Period fromIso8601(final String text, final Period defaultValue) {
		if (StringUtil.isEmptyOrNull(text)) {
			return defaultValue;
		}
		try {
			// ISO form such as PT2H30M. Text that can't be parsed gives the default value instead
			// of an exception.
			return ISOPeriodFormat.standard().parsePeriod(text);
		} catch (final IllegalArgumentException e) {
			return defaultValue;
		}
	}
}
