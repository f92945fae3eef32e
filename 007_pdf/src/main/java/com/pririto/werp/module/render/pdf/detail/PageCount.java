/*
 * Wraps a page count as an int and returns it unchanged.
 */
package com.pririto.werp.module.render.pdf.detail;

public class PageCount {

    private final int pages;

    public PageCount(int pages) {
        this.pages = pages;
    }

    public int asInteger() {
        return pages;
    }
}
