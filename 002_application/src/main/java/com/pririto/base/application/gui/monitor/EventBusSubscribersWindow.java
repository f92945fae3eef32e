/*
 * Shows a bus's subscriptions in a read-only text area inside its own window. show() opens the
 * frame on the event thread, then starts a background loop that refreshes the text about once a
 * second until the frame is no longer displayable.
 */
package com.pririto.base.application.gui.monitor;

import com.pririto.base.eventbus.inspection.InspectableEventBus;
import com.pririto.base.gui.swing.EDT;
import com.pririto.base.io.reader.LineBuilder;
import com.pririto.base.threading.PriritoThread;
import com.pririto.base.threading.executor.DoInBackground;

import java.awt.TextArea;

import javax.swing.JFrame;
import javax.swing.WindowConstants;

/**
 * Display the subscribers of an event bus in a simple window.
 * 
 */
public class EventBusSubscribersWindow {
	private final InspectableEventBus applicationBus;
	private final TextArea list;
	
	public EventBusSubscribersWindow(final InspectableEventBus applicationBus) {
		this.applicationBus = applicationBus;
		this.list = EDT.query(() -> {
			final TextArea result = new TextArea(50, 60);
			result.setEditable(false);
			return result;
		});
	}

	public void show() {
		final JFrame frame = EDT.query(() -> {
			final JFrame result = new JFrame("EventBus subscribers");
			result.getContentPane().add(list);
			// Disposing on close makes isDisplayable() false, which is what ends the refresh loop
			// in show().
			result.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
			result.pack();
			result.setVisible(true);
			return result;
		});

		DoInBackground.now("eventbus subscribers display", () -> {
			while (frame.isDisplayable()) {
				// A new builder on each pass means subscriptions removed since the last pass drop
				// out of the text.
				final LineBuilder subscribers = new LineBuilder();
				// Each subscription becomes one line: its class name, the news type it expects,
				// and its hash code.
				this.applicationBus.onSubscriptions(nr -> subscribers.addLine(nr.getClass().getSimpleName() + " for "
						+ nr.expectedNewsType().getSimpleName() + " @" + nr.hashCode()));
				// Only the text update runs on the event thread. The collecting and the one-second
				// wait stay on the background thread.
				EDT.perform(() -> this.list.setText(subscribers.getText()));
				PriritoThread.performDelay(1000L);
			}
		});
	}

}
