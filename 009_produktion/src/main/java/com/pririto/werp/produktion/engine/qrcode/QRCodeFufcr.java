package com.pririto.werp.produktion.engine.qrcode;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.client.j2se.MatrixToImageWriter;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.pririto.base.datatypes.collections.iterable.IterableUtil;
import com.pririto.werp.domain.erfufcllung.auftrag.Arbeitsauftrag;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Creates QR codes for printed documents. A code for work orders holds the text of an order's
 * identification ("AU-<production>-<index>"), which the dashboard search finds when it is scanned.
 */
public final class QRCodeFufcr {

    private QRCodeFufcr() {
    }

    public static QRCode text(final String inhalt) {
        return new QRCode(inhalt);
    }

    public static QRCode auftrag(final Arbeitsauftrag auftrag) {
        return text(auftrag.identifikation().alsText());
    }

    /**
     * The dashboard search requires every word of its text to match, so it finds one order per
     * text only. The code therefore names the first of the orders, where the sheet starts.
     */
    public static QRCode aufträge(final Iterable<Arbeitsauftrag> aufträge) throws IOException {
        final Arbeitsauftrag erster = IterableUtil.maybeFirst(aufträge)
            .orElseThrow(() -> new IOException("Keine Arbeitsaufträge für den QR-Code."));
        return auftrag(erster);
    }

    /**
     * A QR code for a fixed text, drawn as a black-and-white image on request.
     */
    public static final class QRCode {

        private final String inhalt;

        private QRCode(final String inhalt) {
            this.inhalt = inhalt;
        }

        /**
         * A square image with the given edge length in pixels, including the quiet zone. A code with
         * more modules than pixels comes out larger.
         */
        public BufferedImage inGröße(final int pixel) throws IOException {
            try {
                final BitMatrix matrix = new QRCodeWriter().encode(inhalt, BarcodeFormat.QR_CODE, pixel, pixel,
                    Map.of(EncodeHintType.CHARACTER_SET, StandardCharsets.UTF_8.name()));
                return MatrixToImageWriter.toBufferedImage(matrix);
            } catch (final WriterException | IllegalArgumentException e) {
                throw new IOException("QR-Code für \"" + inhalt + "\" kann nicht erstellt werden.", e);
            }
        }
    }
}
