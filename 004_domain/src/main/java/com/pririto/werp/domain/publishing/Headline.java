/*
 * A report line that holds a single text piece styled as either a section or a report headline.
 */
package com.pririto.werp.domain.publishing;

import com.pririto.werp.domain.publishing.detail.FontStyle;

public final class Headline extends ReportLine {

	/**
	 * This constructor is private, so every headline goes through one of the two factories and
	 * starts with one headline-styled section.
	 */
	private Headline(final String text, final FontStyle headlineStyle) {
		add(new LineSection(text, headlineStyle));
	}

	public static Headline forSection(final String text) {
		return new Headline(text, FontStyle.sectionHeadline);
	}

	public static Headline forReport(final String text) {
		return new Headline(text, FontStyle.reportHeadline);
	}
}
