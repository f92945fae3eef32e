/*
 * An ordered row of LineSection pieces that forms one report entry, built through add or the
 * forItem and forParts factories. The fitToPrevious flag is fixed at construction and is carried
 * into every line that expanded produces. Multiline pieces rule a line out of grouping. withStyle
 * and changeLineHeightTo change all pieces at once.
 */
package com.pririto.werp.domain.publishing;

import com.pririto.werp.domain.publishing.detail.FontStyle;
import com.pririto.werp.domain.publishing.detail.Item;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class ReportLine extends ReportEntry {

	private final List<LineSection> sections;
	private final boolean fitToPrevious;

	public ReportLine() {
		this(false);
	}

	public ReportLine(final boolean fitToPrevious) {
		sections = new ArrayList<>();
		this.fitToPrevious = fitToPrevious;
	}

	public void add(final LineSection section) {
		sections.add(section);
	}

	public boolean hasContent() {
		return !sections.isEmpty();
	}

	public void changeLineHeightTo(final double newLineHeight) {
		sections.forEach(ls -> ls.changeLineHeightTo(newLineHeight));
	}

	// Splits multiline sections so that each text line ends its own report line.
	public Stream<ReportLine> expanded() {
		// Example: pieces A, then one multiline piece with texts x and y, then B give the lines
		// [A, x], [y] and [B]. Single-line pieces gather in the current line, and each split text
		// closes it.
		if (!isMultiline()) {
			return Stream.of(this);
		}
		final List<ReportLine> result = new ArrayList<>();
		ReportLine current = new ReportLine(fitToPrevious);
		for (final LineSection each : sections) {
			if (!each.isMultiLine()) {
				current.add(each);
				continue;
			}
			// The pattern accepts both LF and CRLF breaks. A strictly multiline piece with no
			// break still yields one text and ends its line.
			final String[] lines = each.text().split("\\r?\\n");
			for (final String line : lines) {
				current.add(each.withText(line));
				result.add(current);
				current = new ReportLine(fitToPrevious);
			}
		}
		result.add(current);
		// Removes the empty trailing line that is left when the last piece was multiline.
		return result.stream().filter(ReportLine::hasContent);
	}

	public boolean wantsToFitToPreviousGrouping() {
		return fitToPrevious;
	}

	public boolean needsGrouping() {
		return sections.size() > 1 && !isMultiline();
	}

	public boolean isMultiline() {
		return sections.stream().filter(LineSection::isMultiLine).findAny().isPresent();
	}

	public Stream<LineSection> sections() {
		return sections.stream();
	}

	public ReportLine fittedToPrevious() {
		final ReportLine result = new ReportLine(true);
		// The copy shares the same LineSection objects, so a later line height change reaches both
		// lines.
		sections.forEach(result::add);
		return result;
	}

	public ReportLine withStyle(final FontStyle newStyle) {
		final List<LineSection> workedOn = new ArrayList<>(sections);
		// Replaces the pieces in place and returns this instance, not a new line.
		sections.clear();
		for (final LineSection each : workedOn) {
			sections.add(each.withStyle(newStyle));
		}
		return this;
	}

	public static ReportLine forItem(final Item... items) {
		final ReportLine result = new ReportLine();
		for (final Item each : items) {
			each.asParts().map(LineSection::new).map(section -> section.withStyle(each.style())).forEach(result::add);
		}
		return result;
	}

	public static ReportLine forParts(final String... sections) {
		return forParts(Arrays.asList(sections));
	}

	private static ReportLine forParts(final Iterable<String> sections) {
		final ReportLine result = new ReportLine();
		for (final String each : sections) {
			result.add(new LineSection(each));
		}
		return result;
	}

	@Override
	public String toString() {
		return "ReportLine [sections=" + sections + "]";
	}

	public static ReportEntry empty(final int columns) {
		// A columns value of 0 gives a line with no content, and a negative value makes
		// Stream.limit throw IllegalArgumentException.
		return forParts(Stream.generate(() -> "").limit(columns).collect(Collectors.toList()));
	}

}
