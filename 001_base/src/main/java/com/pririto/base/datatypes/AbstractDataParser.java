package com.pririto.base.datatypes;

import com.pririto.base.logging.LoggedObject;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.jdom2.Element;

/**
 * Abstract class with helper methods for parsing data from xml.
 */

public abstract class AbstractDataParser extends LoggedObject {



	/*
	 * parsing
	 */

	/**
	 * Parses an integer from an element.
	 * @param element the element to be parsed
	 * @return the parsed integer
	 * @throws ParseException if parsing fails
	 */
	protected static int parseIntegerElement(final Element element)
	throws ParseException {

		try {

			// The raw element text is parsed untrimmed, and Integer.parseInt rejects surrounding
			// whitespace or a decimal point.
			return Integer.parseInt(parseStringElement(element));

		}
		catch (final NumberFormatException e) {

			// The error offset is always 0, because the position inside the text is not known.
			throw new ParseException(e.getMessage(), 0);

		}

	}





	/**
	 * Parses a double value from an element
	 * @param element the element to be parsed
	 * @return the parsed double
	 * @throws ParseException if anything goes wrong while parsing
	 */
	protected static double parseDoubleElement(final Element element)
	throws ParseException {

		try {

			// Double.parseDouble ignores surrounding whitespace and accepts forms like "1e3" or
			// "NaN".
			return Double.parseDouble(parseStringElement(element));

		}
		catch (final NumberFormatException e) {

			throw new ParseException(e.getMessage(), 0);

		}

	}






	/**
	 * Parses a boolean from an element.
	 * @param element the element to be parsed
	 * @return the parsed boolean value
	 */
	protected static boolean parseBooleanElement(final Element element) {

		// This never fails. Any text other than "true", in any case, yields false.
		return Boolean.parseBoolean(parseStringElement(element));

	}






	/**
	 * Parses a Date from an element.
	 * @param element the element to be parsed
	 * @return a new Date instance reflecting the parsed value
	 * @throws ParseException
	 */
	protected static Date parseDateElement(final Element element)
	throws ParseException {

		// Text must match getDateFormat. Parsing is lenient by default, so out-of-range fields
		// roll over instead of failing.
		return getDateFormat().parse(parseStringElement(element));

	}






	/**
	 * Parses a string out of an element.
	 * @param element the element to be parsed
	 * @return the parsed string
	 */
	protected static String parseStringElement(final Element element) {

		// Text is returned untrimmed, including whitespace around the value.
		return element.getText();

	}






	/**
	 * Transforms the given list of Elements into an array of Elements.
	 * @param nodeList a list of Elements
	 * @return an array containing the Elements
	 */
	protected static Element[] toElementArray(final List<?> nodeList) {

		// Any list entry that is not an Element makes toArray throw ArrayStoreException.
		return nodeList.toArray(new Element[nodeList.size()]);

	}




	/*
	 * factoring
	 */

	/**
	 * Factors a new element with the given values.
	 * @param value the boolean value
	 * @param elementKey the name of the new element
	 * @return the factored element
	 */
	protected static Element factorBooleanElement(final boolean value,
	                                              final String elementKey) {

		return factorStringElement(String.valueOf(value), elementKey);

	}







	/**
	 * Factors a new element with the given values.
	 * @param value the date
	 * @param elementKey the element name
	 * @return a new element having the given date as value
	 */
	protected static Element factorDateElement(final Date value,
	                                           final String elementKey) {

		// The stored pattern has minute precision, so seconds and milliseconds are lost on a round
		// trip through parseDateElement.
		return factorStringElement(getDateFormat().format(value),
		                           elementKey);

	}










	private static DateFormat getDateFormat() {

		// A fresh instance per call keeps static callers from sharing a SimpleDateFormat, which is
		// not thread-safe. It uses the default time zone.
		return new SimpleDateFormat("dd.MM.yyyy HH:mm");

	}








	/**
	 * Factors a new element with the given values.
	 * @param value the int
	 * @param elementKey the name of the new element
	 * @return the factored element
	 */
	protected static Element factorIntegerElement(final int value,
	                                              final String  elementKey) {

		return factorStringElement(String.valueOf(value), elementKey);

	}




	/**
	 * Factors a new element with the given values.
	 * @param value the double
	 * @param elementKey is the name of the new element
	 * @return the factod element
	 */
	protected static Element factorDoubleElement(final double value,
	                                             final String elementKey) {

		return factorStringElement(String.valueOf(value), elementKey);

	}




	/**
	 * Factors a new element with the given values.
	 * @param value the string
	 * @param elementKey the key of the new element
	 * @return the factored element
	 */
	protected static Element factorStringElement(final String value,
	                                             final String elementKey) {

		final Element element = new Element(elementKey);

		element.setText(value);

		return element;

	}





}  // end of class
