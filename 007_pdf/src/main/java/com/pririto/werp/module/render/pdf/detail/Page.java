/*
 * Describes a paper format in millimeters with margins and produces PDFBox pages of matching size.
 * für uses the PDFBox A4 or A5 rectangle where the table has one, and otherwise converts the
 * millimeter size. Cursor reads width, height and margins to place and bound positions.
 */
package com.pririto.werp.module.render.pdf.detail;

import com.pririto.werp.domain.publishing.detail.Seitengruf6udfe;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Supplier;

import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.common.PDRectangle;

/**
 * Ein Datentyp der typische Größen von Blatt Papier repräsentiert und diese in Maßen für PDF Rendering angibt.
 */
public class Page {

    public final float width;
    public final float height;
    /**
     * Distance from the left and right edges; horizontalMargin is the distance from the top and
     * bottom.
     */
    public final float verticalMargin;
    public final float horizontalMargin;

    private Supplier<PDRectangle> pdfboxPage;


    /*

     Construction

     */


    private final static Map<Seitengruf6udfe, Supplier<PDRectangle>> standardformate =
        Map.of(Seitengruf6udfe.DIN_A5, () -> PDRectangle.A5,
               Seitengruf6udfe.DIN_A4, () -> PDRectangle.A4);

    public static Page für(Seitengruf6udfe größe) {
        var result = new Page(größe.breiteInMillimetern(), größe.höheInMillimetern());
        var pdfbox = standardformate.get(größe);
        Optional.ofNullable(pdfbox).ifPresent(result::withPdfboxPage);
        return result;
    }

    private Page(float width, float height) {
        // Both margins default to 20 mm.
        this(width, height, 20, 20);
    }

    private Page(float width, float height, float verticalMargin, float horizontalMargin) {
        // Converts millimeters to 1/72-inch units with the same formula as Cursor; for example,
        // 210 mm gives 595.3.
        this.pdfboxPage = () -> new PDRectangle(width / Cursor.millimetersPerInch * Cursor.renderPixelPerInch,
                height / Cursor.millimetersPerInch * Cursor.renderPixelPerInch);
        this.width = width;
        this.height = height;
        this.verticalMargin = verticalMargin;
        this.horizontalMargin = horizontalMargin;
    }

    private void withPdfboxPage(Supplier<PDRectangle> pdfbox) {
        this.pdfboxPage = pdfbox;
    }

    public PDPage neueSeite() {
        return new PDPage(pdfboxPage.get());
    }

    /**
     * The endpoints span the netto width at the reference height. For a 210 mm wide page with 20
     * mm margins, x is 20 and 190.
     */
    public List<Cursor> acrossAtHeightOf(Cursor reference) {
        return Arrays.<Cursor>asList(
            reference.horizontallyAt(0),
            reference.horizontallyAt(width -  2 * verticalMargin));
    }

    /**
     * The copy goes through the private constructor, so its page size comes from the millimeter
     * conversion.
     */
    public Page withVerticalMargin(float newVerticalMargin) {
        return new Page(width, height, newVerticalMargin, horizontalMargin);
    }
}
