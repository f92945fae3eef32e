/*
 * A piece of text in a report line that carries a font style, a multiline flag and a mutable line
 * height. The with methods build changed copies instead of altering the text or style.
 */
package com.pririto.werp.domain.publishing;

import com.pririto.werp.domain.publishing.detail.FontStyle;

public class LineSection {
	/**
	 * This is a shared instance, so calling changeLineHeightTo on it changes the height for every
	 * user of empty.
	 */
	public static final LineSection empty = new LineSection("", FontStyle.normal);

	private final FontStyle style;
	private final String text;
	private final boolean strictMultiline;
	private double lineHeight;

	public LineSection(final String text) {
		this(text, FontStyle.normal);
	}

	public LineSection(final String text, final FontStyle style) {
		this(text, style, false);
	}

	private LineSection(final String text, final FontStyle style, final boolean strictMultiline) {
		this.style = style;
		this.text = text;
		this.strictMultiline = strictMultiline;
		// Every new section starts at height 1, including copies made by strictlyMultiline,
		// withStyle and withText, rather than keeping the height of its source.
		lineHeight = 1;
	}

	public LineSection strictlyMultiline() {
		return new LineSection(text, style, true);
	}

	public LineSection withStyle(final FontStyle newStyle) {
		return new LineSection(text, newStyle, strictMultiline);
	}

	public LineSection withText(final String newText) {
		return new LineSection(newText, style, strictMultiline);
	}

	public boolean isMultiLine() {
		// A section counts as multiline when it is forced by strictlyMultiline or when its text
		// contains a line feed.
		return strictMultiline || text.contains("\n");
	}

	public FontStyle style() {
		return style;
	}

	public String text() {
		return text;
	}

	public double lineHeight() {
		return lineHeight;
	}

	public void changeLineHeightTo(final double newLineHeight) {
		lineHeight = newLineHeight;
	}

	@Override
	public String toString() {
		return "LineSection [text=" + text + ", style=" + style + "]";
	}
}
