/*
 * Passes each received news to EDT.perform inside a lambda that calls receiveOnEDT; receive is
 * final, so subclasses implement only receiveOnEDT.
 */
package com.pririto.base.eventbus.edt;

import com.pririto.base.eventbus.News;
import com.pririto.base.eventbus.NewsReceiver;
import com.pririto.base.gui.swing.EDT;

/**
 * Ensures its implementations are receiving on the EDT. 
 */
public abstract class EDTBasedNewsReceiver<N extends News> implements NewsReceiver<N> {

	@Override
	public final void receive(final N news) {
		EDT.perform( () -> {
			receiveOnEDT(news);
		});
	}

	protected  abstract void receiveOnEDT(N news);
}
