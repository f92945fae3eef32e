/*
 * Collects text rows and draws them stacked downward inside one PDF text block. Rows are appended
 * in order, with plain strings getting the column's font and size. draw and drawRightAligned then
 * walk them top to bottom, dropping by the font's bounding-box height plus lineHeightOffset after
 * each row. Only drawRightAligned prints a row's add-on text.
 */
package com.pririto.werp.module.render.pdf.detail;

import com.pririto.werp.module.render.pdf.lowlevel.Rendering;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.font.PDFont;

/**
 * Eine Spalte an Reihen, die verschiedene Stufen von Text enthalten können.
 *
 */
public class Column {

    private final List<Row> rows;
    /**
     * Extra gap added to each row step. It is summed with a height in PDF text-space units, not
     * millimeters, so it must be given in those units.
     */
    private final float lineHeightOffset;
    private final PDFont font;
    private final float fontSize;


    public Column(PDFont font, float fontSize) {
        this(0f, font, fontSize);
    }

    public Column(float lineHeightOffset, PDFont font, float fontSize) {
        this.lineHeightOffset = lineHeightOffset;
        this.font = font;
        this.fontSize = fontSize;
        this.rows = new ArrayList<>();
    }

    public void add(String rowContent) {
        add(new Rendering.Text(rowContent, font, fontSize));
    }

    public void add(Rendering.TextRenderable rowContent) {
        rows.add(new Row(rowContent));
    }

    public void addWithAddOn(String rowContent, String addOn) {
        rows.add(new Row(new Rendering.Text(rowContent, font, fontSize), addOn));
    }

    public void addWithAddOn(Rendering.TextRenderable rowContent, String addOn) {
        rows.add(new Row(rowContent, addOn));
    }

    public void draw(PDPageContentStream content, Cursor position) throws IOException {
        // Bounding-box height is in glyph units per 1000 of font size, so a box height of 1200 at
        // size 10 gives a step of 12 units per row.
        final var lineHeight = (font.getFontDescriptor().getFontBoundingBox().getHeight() / 1000) * fontSize;
        content.beginText();
        position.applyForTextIn(content);

        for (var row : rows) {
            row.text().render(content);
            // PDF y grows upward, so a negative offset places the next row below. Offsets are
            // relative to the current line start, so the drops accumulate.
            content.newLineAtOffset(0, -(lineHeight + lineHeightOffset));
        }
        content.endText();
    }

    public void drawRightAligned(PDPageContentStream content, float x, float y) throws IOException {
        final var lineHeight = (font.getFontDescriptor().getFontBoundingBox().getHeight() / 1000) * fontSize;
        content.beginText();
        content.newLineAtOffset(x, y);

        for (var row : rows) {
            new Rendering.RightAligned(row.text()).render(content);

            // newLineAtOffset moves relative to the current line start, so the add-on begins 2
            // units right of the line start. The reverse move restores that start before the next
            // row's drop.
            if (row.hasAddOn()) {
                var addOnXOffset = 2f;
                content.newLineAtOffset(addOnXOffset, 0);
                content.showText(row.addOn());
                content.newLineAtOffset(-addOnXOffset, 0);
            }

            content.newLineAtOffset(0, -(lineHeight + lineHeightOffset));
        }
        content.endText();
    }

    /**
     * Pairs one renderable with an optional add-on. A null add-on means the row has none, which is
     * what hasAddOn tests.
     */
    private static class Row {

        private final Rendering.TextRenderable text;
        private final String addOn;

        public Row(Rendering.TextRenderable text) {
            this(text, null);
        }

        public Row(Rendering.TextRenderable text, String addOn) {
            this.text = text;
            this.addOn = addOn;
        }

        public Rendering.TextRenderable text() {
            return text;
        }

        public String addOn() {
            return addOn;
        }

        public boolean hasAddOn() {
            return null != addOn();
        }
    }
}
