package com.pririto.base.gui.swing;

/**
 * A query gets executed in the EDT and returns a result.
 */
@FunctionalInterface
public interface EDTQuery<TYPE> {

    /**
     * This should not block, because the event dispatch thread also handles painting and input
     * meanwhile.
     */
    TYPE perform();
}
