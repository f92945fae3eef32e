/*
 * Preset that pairs a string grid bag strategy with one grid bag layout made per specification
 * instance.
 */
package com.pririto.base.input.helper;

import com.pririto.base.input.inputs.layout.StringGridBagLayoutStrategy;
import com.pririto.base.layout.StringGridBagLayout;

/**
 * {@link StringGridBagLayout} specialization.
 */
public class GridBagLayoutSpecification extends GenericLayoutSpecification {
    public GridBagLayoutSpecification() {
        super(new StringGridBagLayoutStrategy(), new StringGridBagLayout());
    }
}
