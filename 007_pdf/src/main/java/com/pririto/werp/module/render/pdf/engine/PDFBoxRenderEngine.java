/*
 * Turns report drawing calls into a PDFBox document, with one content stream per page. start opens
 * the first page. After that, moves update an immutable Cursor and check it against the bottom
 * margin; passing it starts a new page and replays stamps, header and page-break content there.
 * pageNetto records whether a page has real content, so empty pages are not added. stop must come
 * last: it optionally adds page numbers and the date to every stream, then closes them all.
 */
package com.pririto.werp.module.render.pdf.engine;

import com.pririto.base.functional.No;
import com.pririto.werp.domain.publishing.detail.Seitengruf6udfe;
import com.pririto.werp.module.render.pdf.detail.Cursor;
import com.pririto.werp.module.render.pdf.detail.FontSpecification;
import com.pririto.werp.module.render.pdf.detail.Page;
import com.pririto.werp.module.render.pdf.detail.PageNettoContent;
import com.pririto.werp.module.render.pdf.lowlevel.Rendering;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.font.PDFont;
import org.apache.pdfbox.pdmodel.font.PDType1Font;

/**
 * Eine Formatter Engine die auf die PDFBox aufsetzt, so dass aus typischen Reports mit einem Printrun ein PDF wird.
 *
 * Grundsätzlich wird das Rendern bottom-up verstanden, so dass man Koordinaten in {@link Cursor absoluten Positionen} angibt.
 * Ein `x` wird von links, ein `y` von oben gemessen, statt von unten.
 *
 */
public class PDFBoxRenderEngine implements RenderEngine {

    private final PDDocument document;
    private final Page pageFormat;
    private PageHeader header;

    /**
     * Holds one stream per page in creation order. Page numbering uses its index and size, and
     * stop closes each stream.
     */
    private final List<PDPageContentStream> allStreams;

    private final PageNettoContent pageNetto;


    /**
     * Unstrukturiertes Rendering
     **/

    private PDPageContentStream currentPageContent;
    /**
     * Drawn out of band on every new page, in the order added.
     */
    private final List<ReportContent> stamping;
    /**
     * Replaced, not appended, by onPageBreak. It runs on every new page, the first included, after
     * the header.
     */
    private ReportContent pageBreakContent;
    private PDFont currentFont;
    private float currentFontSize;
    /**
     * In millimeters; every changeFontTo resets it to 6.
     */
    private float lineSpacing;
    private Cursor currentPosition;

    /** Steuert, ob umbrüche erlaubt sind **/
    private boolean outOfBandPrinting;


    /*

     Construction

     */


    public PDFBoxRenderEngine(Seitengruf6udfe format, PDDocument document) {
        // No page or stream exists yet. start must run before any call that touches
        // currentPageContent, such as changeFontTo or relativeTo.
        this.stamping = new ArrayList<>();
        this.allStreams = new ArrayList<>();
        this.document = document;
        this.pageFormat = Page.für(format);
        this.header = _doNothing -> No.op();
        this.pageBreakContent = _doNothing -> No.op();
        this.outOfBandPrinting = false;
        this.pageNetto = new PageNettoContent();
    }

    @Override
    public void stampWith(ReportContent newStamping) {
        stamping.add(newStamping);
    }

    /**
     * Unless initial, a page with no recorded content is kept and no new one is added, so repeated
     * breaks or feedPage calls do not pile up blank pages.
     */
    private void newPage(boolean initial) throws IOException {
        if (!initial && pageNetto.isEmpty()) {
            return;
        }
        pageNetto.clear();
        // Disabled during setup so that stamps, header and page-break content do not make the page
        // count as filled.
        pageNetto.disable();

        var page = pageFormat.neueSeite();
        var result = new PDPageContentStream(document, page);
        document.addPage(page);
        this.currentPageContent = result;
        this.allStreams.add(result);
        // The first reset sets position and font on the new stream; the second undoes whatever the
        // stamps changed before the header runs.
        this.resetCursor();
        this.printOutOfBand(stamping);
        this.resetCursor();
        this.header.addTo(this);
        this.pageBreakContent.addTo(this);
        pageNetto.enable();
    }

    private void resetCursor() throws IOException {
        currentPosition = Cursor.topLeftOn(pageFormat);
        relativeTo(currentPosition().startOfNettoArea());
        changeFontTo(PDType1Font.HELVETICA, 10);
    }

    @Override
    public void changePageHeaderTo(PageHeader newHeader) {
        this.header = newHeader;
    }

    @Override
    public Cursor currentPosition() {
        return this.currentPosition;
    }

    @Override
    public float fromRight(float horizontally) {
        // Returns the netto width minus the given distance, measured from the left margin. With
        // 210 mm width and 20 mm margins, fromRight(30) is 140.
        return (pageFormat.width - 2 * pageFormat.verticalMargin) - horizontally;
    }

    @Override
    public void relativeTo(Cursor newPosition) throws IOException {
        // moveTo only sets the path start on the stream. If the check starts a new page,
        // currentPosition becomes wherever page setup left it, moved back to the left margin.
        this.currentPosition = newPosition;
        newPosition.applyTo(currentPageContent);
        checkForPageBreak();
    }

    @Override
    public void feedPaper(float vertically) throws IOException {
        relativeTo(currentPosition().down(vertically));
    }

    @Override
    public void feedLine() throws IOException {
        feedLine(1f);
    }

    @Override
    public void feedLine(float factor) throws IOException {
        feedPaper(lineSpacing * factor);
    }

    @Override
    public void changeFontTo(PDFont newFont, float newSize) throws IOException {
        this.currentFont = newFont;
        this.currentFontSize = newSize;
        // Fixed at 6 mm regardless of font size, so changeLineSpacingTo has to follow any font
        // change.
        this.lineSpacing = 6;
        this.currentPageContent.setFont(newFont, newSize);
    }

    @Override
    public float lineSpacing() {
        return lineSpacing;
    }

    @Override
    public void changeLineSpacingTo(float millimeters) {
        this.lineSpacing = millimeters;
    }

    @Override
    public void changeFontSizeTo(float newSize) throws IOException {
        changeFontTo(currentFont, newSize);
    }

    @Override
    public float widthOf(String text) throws IOException {
        return widthOf(text, new FontSpecification(currentFont, currentFontSize));
    }

    @Override
    public float widthOf(String text, FontSpecification font) throws IOException {
        // Inverse of the Cursor conversion: 72 units become 25.4 mm.
        return (Rendering.widthOf(text, font.font, font.size) / Cursor.renderPixelPerInch) * Cursor.millimetersPerInch;
    }

    @Override
    public void printImage(BufferedImage image) throws IOException {
        printImage(image, 1);
    }

    @Override
    public void printImage(BufferedImage image, float scalingFactor) throws IOException {
        // Images neither move the cursor nor check for a page break.
        pageNetto.add("Image");

        Rendering.drawImage(this.currentPageContent, this.currentPosition, this.document, image, scalingFactor);
    }

    @Override
    public Cursor.Offset printText(String text, double lineHeightFactor) throws IOException {
        float lineHeight = this.lineSpacing * (float) lineHeightFactor;

        // The move comes first so that, if it breaks the page, the record lands on the new page.
        moveDown(lineHeight);
        pageNetto.add("Text");
        // The text is drawn one lineSpacing below the new position regardless of the factor. With
        // spacing 6 and factor 1.5, the cursor drops 9 mm and the text sits 6 mm below that.
        Rendering.textAt(currentPageContent, currentPosition.down(lineSpacing), text, currentFont, currentFontSize);

        return new Cursor.Offset(widthOf(text), lineHeight);
    }

    private void moveDown(float vertically) throws IOException {
        currentPosition = currentPosition.down(vertically);
        checkForPageBreak();
    }

    private void checkForPageBreak() throws IOException {
        if (wouldTriggerPageBreak(currentPosition)) {
            newPage(false);
            returnToLeft();
        }
    }

    @Override
    public boolean wouldTriggerPageBreak(Cursor somePosition) {
        // Out-of-band drawing never breaks, which lets stamps, page numbers and the date sit in
        // the bottom margin.
        return !outOfBandPrinting && somePosition.below(pageFormat);
    }

    @Override
    public void returnToLeft() throws IOException {
        relativeTo(currentPosition.horizontallyAt(0));
    }

    @Override
    public void printHorizontalLine() throws IOException {
        moveDown(lineSpacing);
        // The line lies half a spacing below the advanced cursor and spans from the left margin to
        // the right margin.
        var lineEndPoints = pageFormat.acrossAtHeightOf(currentPosition.down(0.5f * lineSpacing));
        pageNetto.add("Horizontal Line");
        Rendering.drawLine(currentPageContent, lineEndPoints.get(0), lineEndPoints.get(1));
    }

    @Override
    public void printBoxFrom(Cursor topLeft, Cursor bottomRight) throws IOException {
        // The check uses the bottom-right corner. After a break, the box is still drawn on the new
        // page with the given corners.
        currentPosition = bottomRight;
        checkForPageBreak();
        pageNetto.add("Box");
        Rendering.drawRectangle(currentPageContent, topLeft, bottomRight);
    }

    @Override
    public void feedPage() throws IOException {
        newPage(false);
    }


    /*

     Additional Printing

     */


    @Override
    public void start() throws IOException {
        newPage(true);
    }

    @Override
    public void stop(boolean mitSeitenzahlen, boolean mitDatum) throws IOException {
        if (mitSeitenzahlen) {
            printPageNumbers();
        }
        if (mitDatum) {
            printCurrentDate();
        }

        // Closing follows the page numbers and date, which write into these streams.
        for (var each : allStreams) {
            each.close();
        }
    }

    private void printPageNumbers() throws IOException {
        // The loop runs out of band once. The lambda ignores its argument and switches
        // currentPageContent to each page in turn.
        printOutOfBand(rendering -> {
            int pageNumber = 0;
            for (final var each : allStreams) {
                try {
                    currentPageContent = each;
                    this.resetCursor();
                    var text = "Seite " + (pageNumber + 1) + " von " + allStreams.size(); //NON-NLS
                    // Moving down by height minus twice horizontalMargin from the netto top
                    // reaches the bottom margin line. The right move puts the text's right edge on
                    // the right margin, and printText then drops one more line spacing.
                    relativeTo(currentPosition().down(pageFormat.height - 2 * pageFormat.horizontalMargin));
                    relativeTo(currentPosition().right(pageFormat.width - 2 * pageFormat.verticalMargin - widthOf(text)));
                    printText(text, 1);
                    pageNumber += 1;
                } catch (IOException e) {
                    throw e;
                }
            }
        });
    }

    private void printOutOfBand(ReportContent content) throws IOException {
        printOutOfBand(List.of(content));
    }

    private void printOutOfBand(Iterable<ReportContent> content) throws IOException {
        // The flag stays set through every item, so none of them can trigger a page break.
        outOfBandPrinting = true;
        for (final var each : content) {
            this.resetCursor();
            each.addTo(this);
        }
        outOfBandPrinting = false;
    }

    private void printCurrentDate() throws IOException {
        printOutOfBand(rendering -> {
            for (final var each : allStreams) {
                try {
                    currentPageContent = each;
                    this.resetCursor();
                    var justDay = DateTimeFormatter.ofPattern("dd.MM.yyyy"); //NON-NLS
                    var text = "Stand " + LocalDateTime.now().format(justDay); //NON-NLS
                    relativeTo(currentPosition().down(pageFormat.height - 2 * pageFormat.horizontalMargin));
                    // Centers the text: half the netto width minus half the text width.
                    relativeTo(currentPosition().right(0.5f * (pageFormat.width - 2 * pageFormat.verticalMargin) - 0.5f * widthOf(text)));
                    printText(text, 1);
                } catch (IOException e) {
                    throw e;
                }
            }
        });
    }


    /*

     Nice To Have


     */


    @Override
    public void rewindPaper(float vertically) throws IOException {
        relativeTo(currentPosition.up(vertically));
    }

    @Override
    public void onPageBreak(ReportContent content) {
        this.pageBreakContent = content;
    }

    @Override
    public void nothingOnPageBreak() {
        this.pageBreakContent = _doNothing -> No.op();
    }


    public interface ReportContent {
        void addTo(RenderEngine engine) throws IOException;
    }

    public interface PageHeader {
        void addTo(RenderEngine engine) throws IOException;
    }
}
