/*
 * Represents an immutable position on a Page in millimeters, with x measured from the left edge
 * and y from the top edge. Every movement returns a new Cursor sharing the same Page. perform
 * converts to PDF user space only when drawing: it flips y against the page height and scales
 * millimeters to 1/72-inch units. Offset carries relative displacements, and the apply methods
 * hand the converted pair to a PDFBox stream operation.
 */
package com.pririto.werp.module.render.pdf.detail;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import org.apache.pdfbox.pdmodel.PDPageContentStream;

/**
 * Repräsentiert eine Position auf einem {@link Page Blatt Papier}.
 *
 * Da PDF `bottom-up` rendert, kann man sich entscheiden für welche Richtung man ein `x` bzw. `y` angibt
 * - Für das Vertical Margin gilt, `x` wird immer vom linken Seitenrand gemessen
 * - Für das Horizontal Margin gilt, `y` wird immer vom oberen Seitenrand gemessen
 */
public final class Cursor {

    public static final float millimetersPerInch = 25.4f;

    public static final float renderPixelPerInch = 72f;

    private final float vertical;
    private final float horizontal;

    private final Page context;


    private Cursor(float horizontal, float vertical, Page context) {
        this.vertical = vertical;
        this.horizontal = horizontal;
        this.context = context;
    }

    /**
     * This is the page corner, not the margin corner; startOfNettoArea moves inside the margins.
     */
    public static Cursor topLeftOn(Page context) {
        return new Cursor(0, 0, context);
    }

    public static Cursor bottomRightOn(Page context) {
        return new Cursor(context.width, context.height, context);
    }

    /**
     * verticalMargin serves as the distance from the left edge and horizontalMargin as the
     * distance from the top, matching how horizontallyAt and verticallyAt use them.
     */
    public Cursor startOfNettoArea() {
        return at(context.verticalMargin, context.horizontalMargin);
    }

    public Cursor at(float absoluteHorizontal, float absoluteVertical) {
        return new Cursor(absoluteHorizontal, absoluteVertical, context);
    }

    public void applyTo(PDPageContentStream pdf) throws IOException {
        perform(pdf::moveTo);
    }

    /**
     * Anders als {@link #applyTo(PDPageContentStream) applyTo} wird die Position innerhalb eines Textblocks
     * über {@link PDPageContentStream#newLineAtOffset pdf.newLineAtOffset} gesetzt.
     */
    public void applyForTextIn(PDPageContentStream pdf) throws IOException {
        perform(pdf::newLineAtOffset);
    }

    /**
     * Example: on a page 297 mm high, a cursor at (20, 20) becomes (56.69, 785.2). The x is 20 /
     * 25.4 * 72, and the y is 297 - 20 = 277 mm, which converts to 785.2.
     */
    public void perform(PositionBasedPDFOperation operation) throws IOException {
        var pdfPositionHorizontal = asRenderPixel(horizontal);
        var pdfPositionVertical = asRenderPixel(context.height - vertical);
        operation.applyAt(pdfPositionHorizontal, pdfPositionVertical);
    }

    private float asRenderPixel(float millimeter) {
        return millimeter / millimetersPerInch * renderPixelPerInch;
    }

    public Cursor with(Offset offset) {
        return at(horizontal + offset.horizontally, vertical + offset.vertically);
    }

    public Cursor down(float verticalDistance) {
        return at(horizontal, vertical + verticalDistance);
    }

    public Cursor up(float verticalDistance) {
        return at(horizontal, vertical - verticalDistance);
    }

    public Cursor right(float horizontalDistance) {
        return at(horizontal + horizontalDistance, vertical);
    }

    public Cursor left(float horizontalDistance) {
        return at(horizontal - horizontalDistance, vertical);
    }

    public Cursor leftmostSide() {
        return at(0, vertical);
    }

    public Cursor atBottom() {
        // Returns the bottom margin line, height minus horizontalMargin. below treats positions
        // past this line as outside the usable area.
        return at(horizontal, context.height - context.horizontalMargin);
    }

    /**
     * Measured from the left margin, not the page edge: horizontallyAt(0) lands on verticalMargin.
     */
    public Cursor horizontallyAt(float newHorizontal) {
        return at(context.verticalMargin + newHorizontal, vertical);
    }

    public Cursor verticallyAt(float newVertical) {
        return at(horizontal, context.horizontalMargin + newVertical);
    }

    /**
     * With this as top-left and other as bottom-right, the corners come out bottom-left,
     * bottom-right, top-right, top-left.
     */
    public List<Cursor> encloseAreaWith(Cursor other) {
        return Arrays.<Cursor>asList(
            this.at(horizontal, other.vertical),
            other,
            this.at(other.horizontal, vertical),
            this);
    }


    /*

     Relative position (offset)

     */


    public static class Offset {

        private final float vertically;
        private final float horizontally;

        /**
         * Argument order is horizontal then vertical, the same as Cursor.at.
         */
        public Offset(float horizontally, float vertically) {
            this.vertically = vertically;
            this.horizontally = horizontally;
        }

        public Offset plus(Offset other) {
            return new Offset(horizontally + other.horizontally, vertically + other.vertically);
        }

        public float vertically() {
            return this.vertically;
        }
    }


    /*

     Rendering helpers

     */


    public interface PositionBasedPDFOperation {

        void applyAt(float horizontally, float vertically) throws IOException;
    }


    /*

     Boring Parts

     */


    @Override
    public String toString() {
        return "Cursor [horizontal=" + horizontal + ", vertical=" + vertical + "]"; //NON-NLS
    }

    public boolean below(Page pageFormat) {
        // The comparison is strictly greater, so a cursor exactly on the bottom margin line still
        // counts as inside.
        return this.vertical > (pageFormat.height - pageFormat.horizontalMargin);
    }
}
