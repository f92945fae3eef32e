package com.pririto.base.text;

/**
 * Builds a short HTML text for Swing labels and tooltips, e.g.
 * <code>HTMLText.bold("Titel").br().andText("Beschreibung").buildHTML()</code>.
 */
public class HTMLText {

    private final StringBuilder body = new StringBuilder();

    private HTMLText() {
    }

    /**
     * Starts a text with the given part in bold.
     */
    public static HTMLText bold(final String text) {
        HTMLText result = new HTMLText();
        result.body.append("<b>").append(escaped(text)).append("</b>");
        return result;
    }

    /**
     * Adds a line break.
     */
    public HTMLText br() {
        body.append("<br>");
        return this;
    }

    /**
     * Adds plain text.
     */
    public HTMLText andText(final String text) {
        body.append(escaped(text));
        return this;
    }

    /**
     * @return the whole text, enclosed in &lt;html&gt;
     */
    public String buildHTML() {
        return "<html>" + body + "</html>";
    }

    private static String escaped(final String text) {
        return String.valueOf(text).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
