/*
 * Turns a Report into a PDF written to a caller-supplied stream through a PDFBox-backed
 * RenderEngine. given() registers optional logo and QR-code stamps, starts the engine and renders
 * every section. It then stops the engine with the page-number and date options, saves the
 * document and returns its page count. Within a section, consecutive lines that need grouping are
 * buffered and laid out together by ColumnLayout so their columns align. Tables are drawn as boxed
 * cells whose title row repeats after page breaks, and images get fixed vertical spacing.
 */
package com.pririto.werp.module.render.pdf;

import com.pririto.werp.domain.publishing.LineSection;
import com.pririto.werp.domain.publishing.Report;
import com.pririto.werp.domain.publishing.ReportEntry;
import com.pririto.werp.domain.publishing.ReportImage;
import com.pririto.werp.domain.publishing.ReportLine;
import com.pririto.werp.domain.publishing.ReportSection;
import com.pririto.werp.domain.publishing.ReportTable;
import com.pririto.werp.domain.publishing.SectionClosure;
import com.pririto.werp.module.render.pdf.detail.Cursor;
import com.pririto.werp.module.render.pdf.detail.FontSpecification;
import com.pririto.werp.module.render.pdf.detail.PageCount;
import com.pririto.werp.module.render.pdf.engine.PDFBoxRenderEngine;
import com.pririto.werp.module.render.pdf.engine.RenderEngine;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.imgscalr.Scalr;

public final class RenderAsPDF
{
	private final OutputStream target;

	private RenderAsPDF(final OutputStream target)
	{
		this.target = target;
	}

	public static RenderAsPDF to(final OutputStream target)
	{
		return new RenderAsPDF(target);
	}

	/**
	 * Stamps are registered before start(), and the page count is read before save. The
	 * try-with-resources block closes the document whether or not rendering fails.
	 */
	public PageCount given(final Report report) throws IOException
	{
		// Selects the Java2D color management module for the whole JVM, not just for this render.
		System.setProperty("sun.java2d.cmm", "sun.java2d.cmm.kcms.KcmsServiceProvider");

		try (final PDDocument document = new PDDocument())
		{
			final RenderEngine rendering = new PDFBoxRenderEngine(report.format(), document);

			report.logo().ifPresent(rl -> rendering.stampWith(new RenderedLogo(rl.asImage(), rl.skalierung().getAsFactor())));
			report.qrCode().ifPresent(qr -> rendering.stampWith(new RenderedQRCode(qr.asImage(), qr.skalierung().getAsFactor())));

			rendering.start();
			render(report, rendering);
			rendering.stop(report.isMitSeitenzahlen(), report.isMitDatum());

			final PageCount result = new PageCount(document.getNumberOfPages());

			document.save(target);

			return result;
		}
	}

	/**
	 * Its negative vertical offset makes RenderedImage measure from the bottom of the current
	 * position instead of from the cursor.
	 */
	private class RenderedQRCode extends RenderedImage
	{
		private static final float horizontalOffsetFactor = 6.5f;
		private static final float verticalOffset = -0.1f;

		public RenderedQRCode(
			final BufferedImage image,
			final double scalingFactor)
		{
			super(image, scalingFactor);
		}

		@Override
		protected Offset offset()
		{
			return new Offset(horizontalOffsetFactor, verticalOffset);
		}
	}

	/**
	 * Placed 15 units down from the current cursor, with the same horizontal factor as the QR
	 * code.
	 */
	private class RenderedLogo extends RenderedImage
	{
		private static final float horizontalOffsetFactor = 6.5f;
		private static final float verticalOffset = 15f;

		public RenderedLogo(
			final BufferedImage image,
			final double scalingFactor)
		{
			super(image, scalingFactor);
		}

		@Override
		protected Offset offset()
		{
			return new Offset(horizontalOffsetFactor, verticalOffset);
		}
	}

	/**
	 * Scales the image once at construction; addTo later prints it, passing 0.5 to printImage, at
	 * a position derived from the subclass's Offset.
	 */
	private abstract class RenderedImage implements PDFBoxRenderEngine.ReportContent
	{
		private final BufferedImage scaledLogo;

		public RenderedImage(
			final BufferedImage image,
			final double scalingFactor)
		{
			this.scaledLogo = scaleTo(image, scalingFactor);
		}

		@Override
		public void addTo(final RenderEngine rendering) throws IOException
		{
			final var offset = offset();
			// The factor divides the scaled width: a 260-wide image with factor 6.5 gives
			// fromRight(40).
			final float rightAligned = rendering.fromRight(scaledLogo.getWidth() / offset.horizontalFromRight());
			final float verticalDistance = offset.vertically();
			Cursor current = rendering.currentPosition();
			// Only negative offsets switch to the bottom of the current position; the offset is
			// then applied from there.
			if (verticalDistance < 0f) // Kind of a hack, but works for steering imprecise offsets
				current = current.atBottom();

			rendering.relativeTo(current.down(offset.vertically()).right(rightAligned));
			rendering.printImage(scaledLogo, .5f);
		}

		protected record Offset(float horizontalFromRight, float vertically)
		{
		}

		protected abstract Offset offset();

		private BufferedImage scaleTo(
			final BufferedImage original,
			final double scalingFactor)
		{
			// The casts truncate: 301 x 200 at factor 0.5 becomes 150 x 100.
			final int newWidth = (int) (original.getWidth() * scalingFactor);
			final int newHeight = (int) (original.getHeight() * scalingFactor);
			return Scalr.resize(original, Scalr.Method.QUALITY, newWidth, newHeight);
		}
	}

	/**
	 * report.sections() is called here, in setPageHeaderFor and in the loop, so it must yield a
	 * fresh stream each time. Sections marked repeated are rendered both as page header and in
	 * their normal place.
	 */
	private void render(
		final Report report,
		final RenderEngine pdf) throws IOException
	{
		final Optional<ReportSection> firstSection = report.sections().findFirst();
		// An empty report prints a notice to stdout and renders nothing, although the engine has
		// already been started by the caller.
		if (!firstSection.isPresent())
		{
			System.out.println("Leeren Bericht angefordert?");
			return;
		}

		setPageHeaderFor(report, pdf);

		for (final ReportSection each : of(report.sections()))
		{
			renderSection(each, pdf);
		}
	}

	private void setPageHeaderFor(
		final Report report,
		final RenderEngine pdf)
	{
		final List<ReportSection> repeatedHeaders = report.sections().filter(ReportSection::repeated).collect(Collectors.toList());

		// The callback re-renders the collected sections on the engine it is given, each time the
		// engine invokes it.
		pdf.changePageHeaderTo(render -> {

			for (final ReportSection each : repeatedHeaders)
			{
				renderSection(each, render);
			}
		});
	}

	/**
	 * Any buffered group is flushed before a non-grouped line, a table, an image or the section
	 * closure, so entries appear in their original order.
	 */
	private void renderSection(
		final ReportSection section,
		final RenderEngine pdf) throws IOException
	{
		// For alignment of columns across multiple ReportLine instances we need to store them to lay them out together
		// at once at line-break time.
		final List<ReportLine> renderGroup = new ArrayList<>();

		for (final ReportEntry each : of(section.entries()))
		{
			if (each instanceof final ReportLine line)
			{
				if (line.needsGrouping())
				{
					renderGroup.add(line);
					continue;
				}

				// A non-grouped line may reuse the group's offsets. If the group was empty, no
				// offsets are passed on and the line gets its own column layout.
				final List<RenderAsPDF.OffsetProvider> previous = renderLineGroup(renderGroup, pdf);

				renderLines(Arrays.asList(line), previous.isEmpty() ? Optional.empty() : Optional.of(previous), pdf);
			} else if (each instanceof final ReportTable table)
			{
				renderLineGroup(renderGroup, pdf);
				renderTable(table, pdf);
			} else if (each instanceof final ReportImage image)
			{
				renderLineGroup(renderGroup, pdf);
				renderImage(image, pdf);
			} else
			{
				// Unknown entry types are reported on stderr and skipped, and rendering continues.
				System.err.println("Unbekanntes PDF-Berichtelement: " + each.getClass().getSimpleName());
			}
		}

		renderLineGroup(renderGroup, pdf);

		renderSectionClosureOf(section, pdf);
	}

	/**
	 * Clears the buffer after rendering so the same lines are never drawn twice; an empty buffer
	 * renders nothing and returns an empty list.
	 */
	private List<RenderAsPDF.OffsetProvider> renderLineGroup(
		final List<ReportLine> renderGroup,
		final RenderEngine pdf) throws IOException
	{
		final List<RenderAsPDF.OffsetProvider> result = renderLines(renderGroup, Optional.empty(), pdf);

		renderGroup.clear();

		return result;
	}

	private void renderSectionClosureOf(
		final ReportSection section,
		final RenderEngine pdf) throws IOException
	{
		if (SectionClosure.none == section.closure())
			return;

		if (SectionClosure.line == section.closure())
			pdf.printHorizontalLine();

		// boldLine draws the same horizontal line as line here.
		if (SectionClosure.boldLine == section.closure())
			pdf.printHorizontalLine();

		if (SectionClosure.pageBreak == section.closure())
			pdf.feedPage();
	}

	private void renderImage(
		final ReportImage image,
		final RenderEngine pdf) throws IOException
	{
		pdf.returnToLeft();
		pdf.feedLine(2.5f);

		// Because we place the image a bit under the final position, we
		// need to factor in this additional space
		pdf.feedPaper(2.f * image.height());
		pdf.printImage(image.asImage());

		// Image notwithstanding that was a line, too, so feed at last that much back
		pdf.rewindPaper(5f);

		// Clears any page-break action left from earlier content, such as a table's repeated title
		// row.
		pdf.nothingOnPageBreak();
	}

	private void renderTable(
		final ReportTable table,
		final RenderEngine pdf) throws IOException
	{
		pdf.returnToLeft();
		pdf.feedLine(2.5f);

		// First title line, our base for column alignment
		final FixedCellWidths columnWidths = new FixedCellWidths();
		for (final ReportTable.Cell each : table.titles())
		{
			// Each title cell is sized to its text width plus 6, the 3-unit padding on both sides;
			// these widths then fix every content cell in the same column.
			columnWidths.add(renderCell(each, ReportTable.ColumnAlignment.left, pdf, text -> pdf.widthOf(text) + 6.f));
		}

		// Repeat the title line after each page break.
		pdf.onPageBreak(render -> {

			pdf.returnToLeft();
			pdf.feedLine(2.5f);

			for (final ReportTable.Cell each : table.titles())
			{
				renderCell(each, ReportTable.ColumnAlignment.left, pdf, text -> pdf.widthOf(text) + 6.f);
			}

			pdf.returnToLeft();
			pdf.feedLine();
		});


		for (final List<ReportTable.Cell> row : table.content())
		{
			pdf.returnToLeft();
			pdf.feedLine();

			// Because lines can overflow in theory, we need to use a fresh iterator for each line
			final Iterator<ReportTable.ColumnAlignment> alignments = table.alignments().iterator();
			for (final ReportTable.Cell each : row)
			{
				// next() is called once per cell, so a row may not have more cells than the
				// alignments yield.
				renderCell(each, alignments.next(), pdf, columnWidths);
			}
		}

		// Ends title repetition so later page breaks outside this table do not print its titles.
		pdf.nothingOnPageBreak();
		pdf.feedLine(1.5f); // Table spacing
	}

	/**
	 * Hands out the recorded widths in order and wraps to the first after the last, so content
	 * cells are sized by position rather than text. The index is never reset between rows, so
	 * columns stay aligned only if each row has as many cells as there are titles. With no titles
	 * recorded there is no width to hand out.
	 */
	private class FixedCellWidths implements CellWidthSupplier
	{
		private final List<Float> columnWidths = new ArrayList<>();
		private volatile int currentIndex = 0;

		public FixedCellWidths()
		{
		}

		public void add(final float fixedWidth)
		{
			columnWidths.add(fixedWidth);
		}

		@Override
		public float widthOf(final String cellWithText)
		{
			final float result = columnWidths.get(currentIndex);
			currentIndex = (currentIndex + 1) % columnWidths.size();
			return result;
		}
	}

	private interface CellWidthSupplier
	{
		float widthOf(final String text) throws IOException;
	}

	/**
	 * Gives the horizontal start for a section; ColumnLayout builds these and renderLines calls
	 * one per section.
	 */
	public interface OffsetProvider
	{
		float offsetFor(final LineSection section) throws IOException;
	}

	/**
	 * Draws a box one line high from the current position and prints the text inside it with 3
	 * units of padding. It leaves the cursor at the box's top-right so the next cell abuts it.
	 */
	private float renderCell(
		final ReportTable.Cell cell,
		final ReportTable.ColumnAlignment alignment,
		final RenderEngine pdf,
		final CellWidthSupplier cellWidth) throws IOException
	{
		triggerPageBreakIfNecessary(pdf);

		final Cursor topLeft = pdf.currentPosition();

		final float totalCellWidth = cellWidth.widthOf(cell.text());

		// Horizontal text padding on each side of the cell.
		final float horizontalTextOffset = 3.f;

		final Cursor bottomRight = topLeft.right(totalCellWidth).down(pdf.lineSpacing());
		pdf.printBoxFrom(topLeft, bottomRight);

		// Net move from topLeft: right 3 and up by one line spacing plus 2.
		pdf.relativeTo(bottomRight
			.left(totalCellWidth)
			.right(horizontalTextOffset)
			.up(pdf.lineSpacing())
			.up(pdf.lineSpacing())
			.up(2.f));

		final float textWidth = pdf.widthOf(cell.text(), FontSpecification.from(cell.style()));

		if (ReportTable.ColumnAlignment.right == alignment)
		{
			// Example: a 50-wide cell with 20-wide text shifts by 50 - 6 - 20 = 24, so the text
			// spans 27 to 47 and keeps its right padding.
			pdf.relativeTo(pdf.currentPosition().right(totalCellWidth - horizontalTextOffset * 2.f - textWidth));
		}

		if (ReportTable.ColumnAlignment.centered == alignment)
		{
			// Same cell: (50 - 6) / 2 - 10 = 12, so the text spans 15 to 35, centred at 25.
			pdf.relativeTo(pdf.currentPosition().right((totalCellWidth - horizontalTextOffset * 2.f) / 2.f - .5f * textWidth));
		}

		FontSpecification.from(cell.style()).applyTo(pdf);

		pdf.printText(cell.text(), 1.d);
		pdf.relativeTo(topLeft.right(totalCellWidth));

		return totalCellWidth;
	}

	private void triggerPageBreakIfNecessary(final RenderEngine pdf) throws IOException
	{
		// Tests one line below the cursor, so the break comes before a cell would cross the page
		// bottom.
		final Cursor bottomLine = pdf.currentPosition().down(pdf.lineSpacing());
		if (pdf.wouldTriggerPageBreak(bottomLine))
			pdf.feedPage();
	}

	/**
	 * Offsets from previousFit are reused only when every expanded line wants to fit the previous
	 * grouping; otherwise a fresh ColumnLayout measures this content. The returned offsets let a
	 * following non-grouped line align to this group.
	 */
	private List<RenderAsPDF.OffsetProvider> renderLines(
		final List<ReportLine> lines,
		final Optional<List<RenderAsPDF.OffsetProvider>> previousFit,
		final RenderEngine pdf) throws IOException
	{
		if (lines.isEmpty())
			return Collections.emptyList();

		final List<ReportLine> multilinesExpanded = lines
			.stream()
			.flatMap(ReportLine::expanded)
			.collect(Collectors.toList());

		pdf.returnToLeft();

		final List<List<LineSection>> content = new ArrayList<>();
		boolean orientedAtPrevious = true;

		for (final ReportLine each : multilinesExpanded)
		{
			if (!each.wantsToFitToPreviousGrouping())
				orientedAtPrevious = false;

			final List<LineSection> sections = of(each.sections());
			content.add(sections);
		}

		final List<RenderAsPDF.OffsetProvider> horizontalColumnOffsets = orientedAtPrevious && previousFit.isPresent() ? previousFit.get() : new ColumnLayout().columnize(pdf, content);

		for (final List<LineSection> row : content)
		{
			int columnIndex = 0;

			float verticalOffset = 0f;

			for (final LineSection each : row)
			{
				FontSpecification.from(each.style()).applyTo(pdf);

				// Sections beyond the providers, such as the third of a 3-column row, start at 0.
				final float horizontalPosition = horizontalColumnOffsets.size() > columnIndex ? horizontalColumnOffsets.get(columnIndex).offsetFor(each) : 0f;
				pdf.relativeTo(pdf.currentPosition().horizontallyAt(horizontalPosition));

				final Cursor.Offset offset = pdf.printText(each.text(), each.lineHeight());
				verticalOffset = Math.max(verticalOffset, offset.vertically());

				// Rewinding after each section keeps all sections of a row on one line. The row
				// then advances by its tallest section, so heights 12 and 24 advance 24.
				pdf.rewindPaper(offset.vertically());

				++columnIndex;
			}

			pdf.feedPaper(verticalOffset);
		}

		return horizontalColumnOffsets;
	}

	/**
	 * Collects a stream into a list for the enhanced for loops above.
	 */
	private static <T> List<T> of(final Stream<T> stream)
	{
		return stream.collect(Collectors.toList());
	}

}
