/*
 * Holds a dialog message text with a colour, black by default, and its lines split on newline
 * characters. It turns those lines into coloured labels, one per line.
 */
package com.pririto.base.gui.dialog;

import com.pririto.base.datatypes.collections.ArrayUtil;

import java.awt.Color;
import java.util.StringTokenizer;

import javax.swing.JLabel;

/**
 * Dialog message to show in dialogs.
 */
public class DialogMessage {

    private final String text;

    /**
     * Split once in the constructor; StringTokenizer drops empty tokens, so "a\n\nb" gives two
     * lines and empty text gives none.
     */
    private final String[] textLines;

    private final Color color;

    /**
     * Initialize with empty text.
     */
    public DialogMessage() {
        this("");
    }

    /**
     * Initialize with given text.
     */
    public DialogMessage(String text) {
        this(text, Color.BLACK);
    }

    /**
     * Initialize with given text and colour.
     */
    public DialogMessage(String text, Color color) {
        this.text = text;
        this.textLines = extractLines(text);
        this.color = color;
    }

    public Color getColor() {
        return color;
    }

    public String getText() {
        return text;
    }

    public int getLinesCount() {
        return textLines.length;
    }

    public String[] getTextLines() {
        return ArrayUtil.copy(textLines);
    }

    /**
     * Zu jeder Zeile des Meldungstextes ein JLabel zurückgeben.
     */
    public JLabel[] getLabels() {
        // Each label gets the message colour, so all lines of one message share it.
        String[] currentLines = getTextLines();
        JLabel[] result = new JLabel[currentLines.length];
        for (int i = 0; i < result.length; i++) {
            result[i] = new JLabel(currentLines[i]);
            result[i].setForeground(getColor());
        }
        return result;
    }

    private String[] extractLines(String message) {
        StringTokenizer tokenizer = new StringTokenizer(message, "\n");
        String[] result = new String[tokenizer.countTokens()];
        for (int i = 0; i < result.length; i++) {
            result[i] = tokenizer.nextToken();
        }
        return result;
    }
}
