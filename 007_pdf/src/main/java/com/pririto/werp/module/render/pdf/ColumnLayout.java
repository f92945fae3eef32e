/*
 * Computes horizontal start offsets for the columns of a block of text rows, where each row is a
 * list of sections and column i is the i-th section of every row. columnize measures each column's
 * widest rendered text. It then returns one OffsetProvider per column position it handles, either
 * a fixed position or a function that shifts a number so its integral part ends at a common point.
 * Counts other than 4, 6 and 13 yield at most two providers.
 */
package com.pririto.werp.module.render.pdf;

import com.pririto.werp.domain.publishing.LineSection;
import com.pririto.werp.module.render.pdf.detail.FontSpecification;
import com.pririto.werp.module.render.pdf.engine.RenderEngine;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Function;

public class ColumnLayout
{
	/**
	 * Horizontal gap between columns, in the engine's units; the 6- and 13-column layouts use half
	 * of it after some columns.
	 */
	private static final float columnMargin = 5.f;

	/**
	 * Each provider's index matches the column it positions, and renderLines falls back to 0 for
	 * columns without one. Widths come from every row, so one long section pushes the following
	 * columns right for all rows.
	 */
	public List<RenderAsPDF.OffsetProvider> columnize(
		final RenderEngine pdf,
		final List<List<LineSection>> content) throws IOException
	{
		final int columnCount = columnsIn(content);
		// Identity conversion, so widths cover the whole section text including any suffix after
		// the number.
		final List<Float> columnWidths = determineMaximumWidthsOf(content, pdf, Function.identity());

		final List<RenderAsPDF.OffsetProvider> result = new ArrayList<>();

		// first left
		result.add(section -> 0.f);

		if (columnCount > 1)
		{
			// Example: a first column 80 wide puts the second at 85.
			final float startOfSecondColumn = columnWidths.get(0) + columnMargin;
			result.add(section -> startOfSecondColumn);
			if (4 == columnCount) // 1-4 columns
			{
				// The fourth column starts at fromRight of its widest entry, and the third sits
				// its own width plus a margin to the left of that.
				final float rightMostColumn = pdf.fromRight(columnWidths.get(3));
				final float secondToRightColumn = rightMostColumn - columnWidths.get(2) - columnMargin;
				result.add(section -> secondToRightColumn);
				result.add(section -> rightMostColumn);

			}

			if (6 == columnCount) // 1-6 columns
			{
				// Special hack for right aligning / justification.
				final float startOfThirdColumn = startOfSecondColumn + columnWidths.get(1) + columnMargin;
				result.add(section -> startOfThirdColumn);

				// Widest fractional part of column 3, measured on the full text after the last
				// comma run, so a unit following the number counts toward it.
				final float maximumFractionalWidth = maximumWidthOf(columnAt(3, content), pdf, onlyFractionalDigits());
				final float startOfFourthColumn = startOfThirdColumn + columnWidths.get(2) + columnMargin;
				result.add(alignedAtDecimalSeparator(startOfFourthColumn, columnWidths.get(3), maximumFractionalWidth, pdf));

				// Fifth and sixth columns share one start, half a margin after the fourth.
				final float startOfFifthColumn = startOfFourthColumn + columnWidths.get(3) + columnMargin / 2.f;
				result.add(section -> startOfFifthColumn);
				result.add(section -> startOfFifthColumn);
			}

			if (13 == columnCount)
			{
				// Special hack for 13 columns with fixed per-column alignment.
				final Iterable<ColumnAlignment> alignments = Arrays.asList(
					ColumnAlignment.leftAtSeparator,
					ColumnAlignment.left,
					ColumnAlignment.leftAtSeparator,
					ColumnAlignment.left,
					ColumnAlignment.left,
					ColumnAlignment.left,
					ColumnAlignment.left,
					ColumnAlignment.left,
					ColumnAlignment.leftAtSeparator,
					ColumnAlignment.left,
					ColumnAlignment.left,
					ColumnAlignment.leftAtSeparator);

				float cursor = startOfSecondColumn;
				int index = 1;

				// Providers for columns 1 to 12 replace the second-column entry. The cursor begins
				// where that column started and advances by each column's width plus half a
				// margin, giving 13 providers in total.
				result.remove(1);

				for (final ColumnAlignment each : alignments)
				{
					if (ColumnAlignment.leftAtSeparator == each)
						result.add(leftAtSeparator(pdf, content, columnWidths, cursor, index));
					if (ColumnAlignment.left == each)
						result.add(left(pdf, content, columnWidths, cursor, index));

					cursor += columnWidths.get(index) + columnMargin / 2.f;
					++index;
				}
			}
		}

		return result;
	}

	private enum ColumnAlignment
	{
		left, leftAtSeparator
	}

	/**
	 * Uses only cursor; its parameters mirror leftAtSeparator so the loop can call either one the
	 * same way.
	 */
	private RenderAsPDF.OffsetProvider left(
		final RenderEngine pdf,
		final List<List<LineSection>> content,
		final List<Float> columnWidths,
		final float cursor,
		final int index) throws IOException
	{
		return section -> cursor;
	}

	/**
	 * Decimal-aligns column index within the box starting at cursor, using that column's widest
	 * full text and widest fractional part.
	 */
	private RenderAsPDF.OffsetProvider leftAtSeparator(
		final RenderEngine pdf,
		final List<List<LineSection>> content,
		final List<Float> columnWidths,
		final float cursor,
		final int index) throws IOException
	{
		final float maximumFractionalWidth = maximumWidthOf(columnAt(index, content), pdf, onlyFractionalDigits());
		return alignedAtDecimalSeparator(cursor, columnWidths.get(index), maximumFractionalWidth, pdf);
	}

	private List<Float> determineMaximumWidthsOf(
		final List<List<LineSection>> content,
		final RenderEngine pdf,
		final Function<String, String> textConversion) throws IOException
	{
		final int columnCount = columnsIn(content);

		final List<Float> columnWidths = new ArrayList<>();

		for (int columnIndex = 0; columnIndex < columnCount; ++columnIndex)
		{
			final List<LineSection> currentColumn = columnAt(columnIndex, content);
			final float maximumColumnWidth = maximumWidthOf(currentColumn, pdf, textConversion);
			columnWidths.add(maximumColumnWidth);
		}

		return columnWidths;
	}

	/**
	 * Example: leftEdge 100, maximumWidth 40, maximumFractionWidth 10 and a section "12,50 EUR"
	 * whose "12" measures 8 give 100 + (40 - 10 - 8) = 122, so every integral part ends at 130.
	 * The shift is computed per section, so the provider also aligns rows that were not measured.
	 */
	protected RenderAsPDF.OffsetProvider alignedAtDecimalSeparator(
		final float leftEdge,
		final float maximumWidth,
		final float maximumFractionWidth,
		final RenderEngine pdf)
	{
		return section -> {
			final String value = onlyValue().apply(section.text());
			final String integralPartOfValue = onlyIntegralDigits().apply(value);
			final float integralPartWidth = pdf.widthOf(integralPartOfValue, FontSpecification.from(section.style()));

			return leftEdge + (maximumWidth - maximumFractionWidth - integralPartWidth);
		};
	}

	/**
	 * Keeps the text before the first whitespace run, dropping for example a unit suffix.
	 */
	private Function<String, String> onlyValue()
	{
		return text -> {
			final String[] parts = text.split("\\s+");
			return parts[0];
		};
	}

	/**
	 * Text before the first run of commas; text without a comma is returned whole.
	 */
	private Function<String, String> onlyIntegralDigits()
	{
		return text -> {
			final String[] parts = text.split("\\,+");
			return parts[0];
		};
	}

	/**
	 * Text after the last run of commas; text without a comma is returned whole, so its full width
	 * counts as fractional.
	 */
	private Function<String, String> onlyFractionalDigits()
	{
		return text -> {
			final String[] parts = text.split("\\,+");
			return parts[parts.length - 1];
		};
	}

	/**
	 * The widest row decides the count; an empty content list gives 0, which leaves columnize with
	 * only the first offset.
	 */
	private int columnsIn(final List<List<LineSection>> content)
	{
		int result = 0;

		for (final List<LineSection> each : content)
		{
			result = Math.max(result, each.size());
		}

		return result;
	}

	/**
	 * Pads short rows with LineSection.empty so the result has one entry per row.
	 */
	private List<LineSection> columnAt(
		final int columnIndex,
		final List<List<LineSection>> content)
	{
		final List<LineSection> result = new ArrayList<>();

		for (final List<LineSection> each : content)
		{
			if (each.size() > columnIndex)
				result.add(each.get(columnIndex));
			else
				result.add(LineSection.empty);
		}

		return result;
	}

	/**
	 * Returns 0 for an empty list; each text is converted first and measured in its own style's
	 * font.
	 */
	private float maximumWidthOf(
		final List<LineSection> texts,
		final RenderEngine pdf,
		final Function<String, String> textConversion) throws IOException
	{
		float result = 0.f;

		for (final LineSection each : texts)
		{
			final float width = pdf.widthOf(textConversion.apply(each.text()), FontSpecification.from(each.style()));
			if (width > result)
				result = width;
		}

		return result;
	}
}
