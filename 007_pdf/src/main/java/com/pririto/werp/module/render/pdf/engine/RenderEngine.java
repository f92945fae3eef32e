/*
 * Operations a report uses to lay out a PDF: positioning and paper feed with Cursor values, font
 * and line-spacing control, drawing text, images, lines and boxes, and the page lifecycle from
 * start to stop. Distances are in millimeters, with vertical positions measured from the top.
 */
package com.pririto.werp.module.render.pdf.engine;

import com.pririto.werp.module.render.pdf.detail.Cursor;
import com.pririto.werp.module.render.pdf.detail.FontSpecification;

import java.awt.image.BufferedImage;
import java.io.IOException;

import org.apache.pdfbox.pdmodel.font.PDFont;

public interface RenderEngine {

    /*

    Page Handling

    */


    void stampWith(PDFBoxRenderEngine.ReportContent newStamping);

    void changePageHeaderTo(PDFBoxRenderEngine.PageHeader header);

    Cursor currentPosition();

    /**
     * Returns a horizontal position, measured from the left margin, that lies the given distance
     * before the right margin.
     */
    float fromRight(float horizontally);

    void relativeTo(Cursor position) throws IOException;

    void feedPaper(float vertically) throws IOException;

    void feedLine() throws IOException;

    void feedLine(float factor) throws IOException;

    void changeFontTo(PDFont font, float size) throws IOException;

    float lineSpacing();

    void changeLineSpacingTo(float millimeters);

    void changeFontSizeTo(float size) throws IOException;

    float widthOf(String text) throws IOException;

    float widthOf(String text, FontSpecification font) throws IOException;

    void printImage(BufferedImage image) throws IOException;

    void printImage(BufferedImage image, float scalingFactor) throws IOException;

    /**
     * Returns how far the text reached: its width and the vertical advance used.
     */
    Cursor.Offset printText(String text, double lineHeightFactor) throws IOException;

    boolean wouldTriggerPageBreak(Cursor somePosition);

    void returnToLeft() throws IOException;

    void printHorizontalLine() throws IOException;

    void printBoxFrom(Cursor topLeft, Cursor bottomRight) throws IOException;

    void feedPage() throws IOException;


    /*

    Additional Printing

    */


    void start() throws IOException;

    /**
     * The flags choose whether page numbers and the date are added to every page before output
     * finishes.
     */
    void stop(boolean mitSeitenzahlen, boolean mitDatum) throws IOException;


    /*

    Nice To Have

    */


    void rewindPaper(float vertically) throws IOException;

    void onPageBreak(PDFBoxRenderEngine.ReportContent content);

    void nothingOnPageBreak();
}
