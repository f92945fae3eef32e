/*
 * Pairs a layout strategy with the layout manager that LayoutHelper.buildPanelFor installs on a
 * new JPanel. The strategy then places each input on that panel.
 */
package com.pririto.base.input.helper;

import com.pririto.base.input.inputs.layout.LayoutStrategy;

import java.awt.LayoutManager;

/**
 * GenericLayoutSpecification
 *
 */
public class GenericLayoutSpecification implements LayoutSpecification {

    /*
     * fields
     */
    private final LayoutStrategy strategy;
    private final LayoutManager manager;

    /*
     * constructors
     */

    /**
     * @param strategy
     *            LayoutStrategy
     * @param manager
     *            Manager for LayoutStrategy
     */
    public GenericLayoutSpecification(final LayoutStrategy strategy, final LayoutManager manager) {
        this.strategy = strategy;
        this.manager = manager;
    }

    /*
     * LayoutSpecification implementation
     */

    @Override
    public LayoutManager getLayoutManager() {
        // Returns the same manager instance each time, so panels built from one specification
        // share it.
        return this.manager;
    }

    @Override
    public LayoutStrategy getStrategy() {
        return this.strategy;
    }

}
