package com.pririto.base.number;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.util.Locale;

/**
 * Functions for transforming numbers into strings and back when they have to be persisted.
 * 
 * "Persisted" means they have to be stored in a fixed format that neither depends on the source format or the
 * environment language settings. This code uses a German format (comma, or ',' as decimal separator, exponent format
 * "1E-5").
 * 
 */
public final class NumberPersistence {

	private NumberPersistence() {
		super();
	}

	public static String format(final Number number) {
		return getIsoDecimalFormatter().format(number);
	}

	public static BigDecimal parse(final String value) throws ParseException {
		return (BigDecimal) getIsoDecimalFormatter().parse(value);
	}

	/**
	 * A new formatter on every call, since DecimalFormat instances are not thread-safe.
	 */
	private static DecimalFormat getIsoDecimalFormatter() {
		// Up to 25 fraction digits and no trailing zeros, e.g. 1.50 gives "1,5" and 3 gives "3".
		final DecimalFormat result = new DecimalFormat("0.#########################");
		result.setDecimalFormatSymbols(new IsoFormatSymbols());
		// No grouping, so 1234567 stays "1234567" and parses back unchanged.
		result.setGroupingUsed(false);
		// Makes parse() return BigDecimal, which the cast in parse() relies on, e.g. "1,5" gives
		// 1.5.
		result.setParseBigDecimal(true);
		return result;
	}

	/**
	 * The separator getters are fixed; other symbols such as the minus sign come from the root
	 * locale.
	 */
	public static final class IsoFormatSymbols extends DecimalFormatSymbols {

		private static final long serialVersionUID = 1L;

		public IsoFormatSymbols() {
			super(Locale.ROOT);
		}

		@Override
		public char getDecimalSeparator() {
			return ',';
		}

		@Override
		public String getExponentSeparator() {
			return "E";
		}

	}
}
