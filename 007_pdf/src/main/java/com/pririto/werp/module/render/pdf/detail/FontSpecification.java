/*
 * Maps a FontStyle to a Helvetica font and point size, and applies such a pair to a RenderEngine.
 */
package com.pririto.werp.module.render.pdf.detail;

import com.pririto.werp.domain.publishing.detail.FontStyle;
import com.pririto.werp.module.render.pdf.engine.RenderEngine;

import java.io.IOException;

import org.apache.pdfbox.pdmodel.font.PDFont;
import org.apache.pdfbox.pdmodel.font.PDType1Font;

public class FontSpecification {

    public final PDFont font;
    public final float size;

    public FontSpecification(PDFont font, float size) {
        this.font = font;
        this.size = size;
    }

    /**
     * Goes through changeFontTo, which in PDFBoxRenderEngine also resets the line spacing to 6 mm.
     */
    public void applyTo(RenderEngine rendering) throws IOException {
        rendering.changeFontTo(font, size);
    }

    /**
     * Styles are compared by identity. A null style, or one not listed here, falls through to
     * regular Helvetica at 10, the same as normal.
     */
    public static FontSpecification from(FontStyle style) {
        if (FontStyle.normal == style)
            return new FontSpecification(PDType1Font.HELVETICA, 10);

        if (FontStyle.emphasized == style)
            return new FontSpecification(PDType1Font.HELVETICA_BOLD, 10);

        if (FontStyle.important == style)
            return new FontSpecification(PDType1Font.HELVETICA, 12);

        if (FontStyle.primaryInformation == style)
            return new FontSpecification(PDType1Font.HELVETICA_BOLD, 12);

        if (FontStyle.sectionHeadline == style)
            return new FontSpecification(PDType1Font.HELVETICA_BOLD, 14);

        if (FontStyle.reportHeadline == style)
            return new FontSpecification(PDType1Font.HELVETICA_BOLD, 18);

        return new FontSpecification(PDType1Font.HELVETICA, 10);
    }
}
