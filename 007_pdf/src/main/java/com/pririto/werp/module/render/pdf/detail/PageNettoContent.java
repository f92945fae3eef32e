package com.pririto.werp.module.render.pdf.detail;

import java.util.ArrayList;
import java.util.List;

/**
 * Enthält den gerenderten Inhalt dieser Seite. Wird zurückgesetzt, wenn eine neue Seite begonnen wird.
 * Wird verwendet, um feststellen zu können, ob eine Seite leer ist.
 */
public class PageNettoContent {

    /**
     * Entries are only descriptions; all that matters is whether any exist.
     */
    private final List<String> pageNettoContent;
    private volatile boolean isEnabled;

    public PageNettoContent() {
        this.pageNettoContent = new ArrayList<>();
        this.isEnabled = true;
    }

    /**
     * Ignored while disabled, so content drawn then does not make the page count as non-empty.
     */
    public void add(String contentDescription) {
        if (isEnabled) {
            pageNettoContent.add(contentDescription);
        }
    }

    public boolean isEmpty() {
        return pageNettoContent.isEmpty();
    }

    public void disable() {
        this.isEnabled = false;
    }

    public void enable() {
        this.isEnabled = true;
    }

    /**
     * Leaves the enabled flag unchanged.
     */
    public void clear() {
        pageNettoContent.clear();
    }
}
