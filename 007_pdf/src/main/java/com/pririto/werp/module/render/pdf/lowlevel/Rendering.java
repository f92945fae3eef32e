package com.pririto.werp.module.render.pdf.lowlevel;

import com.pririto.werp.module.render.pdf.detail.Cursor;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.List;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.font.PDFont;
import org.apache.pdfbox.pdmodel.graphics.image.LosslessFactory;
import org.apache.pdfbox.pdmodel.graphics.image.PDImageXObject;

/**
 * Elementare Zeichenoperationen auf einem PDF-Inhaltsstrom, deren Positionen als {@link Cursor} angegeben werden.
 */
public final class Rendering {

    private Rendering() {
        // Nicht instanziierbar.
    }

    /**
     * The width is in render pixels (1/72 inch). Glyph widths are given per 1000 units of font
     * size, so "Hallo" at 500 units and size 10 gives 5.
     */
    public static float widthOf(String text, PDFont font, float fontSize) throws IOException {
        return font.getStringWidth(text) / 1000f * fontSize;
    }

    /**
     * Runs in a text block of its own. Its text matrix starts at the origin, so newLineAtOffset
     * lands exactly on the cursor, which marks the baseline start of the text.
     */
    public static void textAt(PDPageContentStream content, Cursor position, String text, PDFont font, float fontSize)
            throws IOException {
        content.beginText();
        content.setFont(font, fontSize);
        position.applyForTextIn(content);
        content.showText(text);
        content.endText();
    }

    /**
     * The cursor marks the lower-left corner, so the image extends upwards and to the right of it.
     * One image pixel becomes one render pixel times the scaling factor.
     */
    public static void drawImage(PDPageContentStream content, Cursor position, PDDocument document, BufferedImage image,
            float scalingFactor) throws IOException {
        final PDImageXObject pdfImage = LosslessFactory.createFromImage(document, image);
        final float width = image.getWidth() * scalingFactor;
        final float height = image.getHeight() * scalingFactor;
        position.perform((horizontally, vertically) -> content.drawImage(pdfImage, horizontally, vertically, width, height));
    }

    public static void drawLine(PDPageContentStream content, Cursor from, Cursor to) throws IOException {
        from.applyTo(content);
        to.perform(content::lineTo);
        content.stroke();
    }

    /**
     * Draws the outline only, starting at the bottom-left corner as given by
     * {@link Cursor#encloseAreaWith(Cursor)}.
     */
    public static void drawRectangle(PDPageContentStream content, Cursor topLeft, Cursor bottomRight) throws IOException {
        final List<Cursor> corners = topLeft.encloseAreaWith(bottomRight);
        corners.get(0).applyTo(content);
        for (final Cursor each : corners.subList(1, corners.size())) {
            each.perform(content::lineTo);
        }
        content.closePath();
        content.stroke();
    }

    /**
     * Text, der innerhalb eines bereits geöffneten Textblocks an der aktuellen Zeilenposition ausgegeben wird.
     */
    public interface TextRenderable {

        void render(PDPageContentStream content) throws IOException;

        /**
         * Width in render pixels, as needed for alignment.
         */
        float width() throws IOException;
    }

    /**
     * Einfacher Text in einer Schrift und Schriftgröße.
     */
    public static class Text implements TextRenderable {

        private final String text;
        private final PDFont font;
        private final float fontSize;

        public Text(String text, PDFont font, float fontSize) {
            this.text = text;
            this.font = font;
            this.fontSize = fontSize;
        }

        @Override
        public void render(PDPageContentStream content) throws IOException {
            content.setFont(font, fontSize);
            content.showText(text);
        }

        @Override
        public float width() throws IOException {
            return widthOf(text, font, fontSize);
        }
    }

    /**
     * Gibt einen Text so aus, dass er an der aktuellen Zeilenposition endet.
     */
    public static class RightAligned implements TextRenderable {

        private final TextRenderable text;

        public RightAligned(TextRenderable text) {
            this.text = text;
        }

        /**
         * newLineAtOffset moves relative to the start of the current line, not to the end of shown
         * text. Stepping back by the width afterwards therefore returns to the right edge, so the
         * next row is aligned at the same x.
         */
        @Override
        public void render(PDPageContentStream content) throws IOException {
            final float width = text.width();
            content.newLineAtOffset(-width, 0);
            text.render(content);
            content.newLineAtOffset(width, 0);
        }

        @Override
        public float width() throws IOException {
            return text.width();
        }
    }
}
