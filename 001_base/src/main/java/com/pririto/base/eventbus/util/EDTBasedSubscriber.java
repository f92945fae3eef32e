package com.pririto.base.eventbus.util;

import com.pririto.base.eventbus.News;
import com.pririto.base.gui.swing.EDT;

/**
 * A primitive {@link Subscriber}, that processes event on EDT.
 */
public class EDTBasedSubscriber< N extends News > extends Subscriber<N>
{
    public EDTBasedSubscriber(Class<N> newsType, EDTBasedNewsProcessor<N> onEDT)
    {
        // The delivering thread only hands the news to EDT.perform; processOnEDT itself runs on
        // the EDT.
        super(newsType, news -> EDT.perform(() -> onEDT.processOnEDT(news)));
    }
}
