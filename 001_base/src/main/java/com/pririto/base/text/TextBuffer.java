package com.pririto.base.text;

/**
 * Buffer for building a text line by line; a line ends with a single "\n".
 */
public class TextBuffer {

    private static final String LINE_BREAK = "\n";

    private final StringBuilder buffer = new StringBuilder();

    public TextBuffer() {
    }

    /**
     * Appends the text without a line break.
     */
    public TextBuffer add(final String text) {
        buffer.append(text);
        return this;
    }

    /**
     * Appends the text without a line break.
     */
    public TextBuffer append(final String text) {
        return add(text);
    }

    /**
     * Ends the current line.
     */
    public TextBuffer addln() {
        buffer.append(LINE_BREAK);
        return this;
    }

    /**
     * Appends the text form of the object and ends the line.
     */
    public TextBuffer addln(final Object text) {
        buffer.append(String.valueOf(text));
        return addln();
    }

    public int length() {
        return buffer.length();
    }

    public void setLength(final int length) {
        buffer.setLength(length);
    }

    @Override
    public String toString() {
        return buffer.toString();
    }
}
