/*
 * A table entry defined by its column titles. Every row added later must match the title count,
 * and every column starts right aligned. Callers read back the titles as emphasized cells, a copy
 * of the alignments, and the row cells as fresh lists in row order.
 */
package com.pririto.werp.domain.publishing;

import com.pririto.werp.domain.publishing.detail.FontStyle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.function.Supplier;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class ReportTable extends ReportEntry {

	private final List<String> columnTitles;
	private final List<Row> rows;
	private final List<ColumnAlignment> alignments;

	public ReportTable(final String... columnTitles) {
		this.columnTitles = Arrays.asList(columnTitles);
		rows = new ArrayList<>();
		// There is one alignment per title, so changeAlignmentOf accepts indexes from 0 to the
		// column count minus 1 and throws IndexOutOfBoundsException beyond that.
		alignments = new ArrayList<>(Stream.generate(() -> ColumnAlignment.right).limit(columnTitles.length).collect(Collectors.toList()));
	}

	public void add(final Row row) {
		// Example: with three titles, a row of two cells is rejected. Only the cell count is
		// checked, not the content or style.
		if (row.length() != columnTitles.size()) {
			throw new IllegalArgumentException("Cannot add table row with different length: " + row.length() + " instead of required " + columnTitles.size());
		}
		rows.add(row);
	}

	public void changeAlignmentOf(final int columnIndex, final ColumnAlignment newAlignment) {
		alignments.set(columnIndex, newAlignment);
	}

	public List<Cell> titles() {
		return columnTitles.stream().map(t-> new Cell(t, FontStyle.emphasized)).collect(Collectors.toList());
	}

	public List<ColumnAlignment> alignments() {
		return new ArrayList<>(alignments);
	}

	public List<List<Cell>> content() {
		final List<List<Cell>> result = new ArrayList<>();
		rows.forEach(row -> {
			final List<Cell> rowContent = row.content().collect(Collectors.toList());
			result.add(rowContent);
		});
		return result;
	}

	public static class Row {
		/**
		 * Cells are appended in call order, and that order decides which column each one lands in.
		 */
		private final List<Cell> content = new ArrayList<>();

		public void addEmpty() {
			add(Optional.empty());
		}

		public void add(final Supplier<String> cellContent) {
			// The supplier is called immediately, once, when the cell is added.
			add(cellContent.get());
		}

		public void add(final String cellContent) {
			// A null text becomes an empty cell instead of failing.
			add(Optional.ofNullable(cellContent));
		}

		public void addEmphasized(final String cellContent) {
			add(Optional.ofNullable(cellContent), FontStyle.emphasized);
		}

		public void add(final Optional<String> cellContent) {
			add(cellContent, FontStyle.normal);
		}

		public void add(final String cellContent, final FontStyle style) {
			// Unlike add(String), a null text here throws NullPointerException through
			// Optional.of.
			add(Optional.of(cellContent), style);
		}

		public void add(final Optional<String> cellContent, final FontStyle style) {
			content.add(new Cell(cellContent.orElse(""), style));
		}

		public Stream<Cell> content() {
			return content.stream();
		}

		public int length() {
			return content.size();
		}
	}

	public static class Cell {
		private final String content;
		private final FontStyle style;

		/**
		 * The constructor is private, so cells are created only inside ReportTable, by Row or by
		 * titles.
		 */
		private Cell(final String content, final FontStyle style) {
			this.content = content;
			this.style = style;
		}

		public String text() {
			return content;
		}

		public FontStyle style() {
			return style;
		}
	}

	public enum ColumnAlignment {
		left, centered, right;
	}
}
