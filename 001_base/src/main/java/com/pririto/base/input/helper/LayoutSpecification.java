package com.pririto.base.input.helper;

import com.pririto.base.input.inputs.layout.LayoutStrategy;

import java.awt.LayoutManager;

/**
 * LayoutSpecification describes a specific layout implementation or an instantiating class.
 */
public interface LayoutSpecification {
    
    /** @return the contextual LayoutStrategy */
    LayoutStrategy getStrategy();
    
    /** @return Prepared LayoutManager */
    LayoutManager getLayoutManager();
    
}
