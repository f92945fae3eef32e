package com.pririto.base.datetime;

import com.pririto.base.i18n.NotI18NYet;
import com.pririto.base.i18n.model.I18NResolvable;
import com.pririto.base.timing.Clock;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * If the day of the timepoint is today, it prints today (the default pattern is
 * like: 'heute' HH:mm) (german, needs to be internationalized soon).
 * Considering 00:17 o'clock, it would not say "yesterday" like social networks.
 * If the timepoint is missing or not after timeline start, the invalid value
 * text is returned.
 */
public class SpecificallyMentionTodayDateTimeFormatter {
	private final DateTimeFormatter todayFormatter;
	private final DateTimeFormatter formatter;
	private final I18NResolvable invalidValueText;

	/**
	 * Takes the given formatter and considers its parameters if a date mentions
	 * now (so it creates <b>another</b> formatter, for now).
	 *
	 * @param invalidValueText
	 *            Shown if the timestamp is missing or not after timeline start.
	 */
	public SpecificallyMentionTodayDateTimeFormatter(final DateTimeFormatter formatter,
			final I18NResolvable invalidValueText) {
		super();
		this.formatter = formatter;
		this.invalidValueText = invalidValueText;
		final NotI18NYet todayText = new NotI18NYet("heute");
		// The quotes make the word literal text in the pattern, so its letters aren't read as date
		// fields.
		this.todayFormatter = DateTimeFormat.forPattern("'" + todayText.text() + "' HH:mm");
	}

	/**
	 * Prints the given timepoint. Returns the formatted date or the invalid
	 * value text, depending on the given timepoint.
	 */
	public String textFor(final DateTime dateTime) {
		if (!isValidValue(dateTime)) {
			return this.invalidValueText.resolvedText();
		}
		return formatterFor(dateTime).print(dateTime);
	}

	protected boolean isValidValue(final DateTime dateTime) {
		// The epoch itself and earlier instants count as invalid, and so does null.
		return null != dateTime && dateTime.isAfter(0);
	}

	protected DateTimeFormatter formatterFor(final DateTime date) {
		if (isToday(date)) {
			return this.todayFormatter;
		} else {
			return this.formatter;
		}
	}

	protected boolean isToday(final DateTime dateTime) {
		// The range is half-open: the start of today counts as today, the start of tomorrow does
		// not.
		final DateTime todayAtMidnight = Clock.now().withTimeAtStartOfDay();
		final DateTime tomorrowAtMidnight = todayAtMidnight.plusDays(1);

		return !dateTime.isBefore(todayAtMidnight) && dateTime.isBefore(tomorrowAtMidnight);
	}
}
