package com.pririto.base.eventbus.util;

import com.pririto.base.eventbus.News;

/**
 * Counterpart of {@link NewsProcessor} that lets you define EDT-based functionality
 * straight ahead.
 *
 */
public interface EDTBasedNewsProcessor<N extends News>
{
    /**
     * This method will be invoked on EDT. DO NOT MESS WITH THE EDT (you know it) UNDER ANY CIRCUMSTANCES!
     * 
     * @param news
     *            the data to process on EDT
     */
    void processOnEDT(N news);
}
