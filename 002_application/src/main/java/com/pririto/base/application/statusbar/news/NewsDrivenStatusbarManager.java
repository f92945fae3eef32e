/*
 * Builds a status bar with a single label once, in the constructor, and returns that same panel
 * from each getStatusBar call. After subscribeTo registers this instance on an EventBus for
 * SystemMessage news, receive formats each message with the current time and sets the label text
 * on the Swing event thread. The bar has no individual status panels, so getStatusPanel always
 * throws.
 */
package com.pririto.base.application.statusbar.news;

import com.pririto.base.application.news.SystemMessage;
import com.pririto.base.application.statusbar.StatusPanel;
import com.pririto.base.application.statusbar.StatusbarManager;
import com.pririto.base.eventbus.EventBus;
import com.pririto.base.eventbus.NewsReceiver;
import com.pririto.base.gui.swing.EDT;
import com.pririto.base.i18n.DirectText;
import com.pririto.base.layout.StringGridBagLayout;
import com.pririto.base.logging.LoggedObject;
import com.pririto.base.timing.Clock;

import java.awt.Dimension;
import java.util.NoSuchElementException;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Statusleiste die ihre Informationen über einen {@link EventBus} abfragen kann.
 *
 */
public class NewsDrivenStatusbarManager extends LoggedObject implements StatusbarManager, NewsReceiver<SystemMessage> {

	private final JPanel statusBar;

	private final JLabel statusLabel;

	public NewsDrivenStatusbarManager() {
		EDT.always();

		this.statusBar = new JPanel();
		this.statusBar.setName(STATUSBAR_NAME);
		this.statusBar.setPreferredSize(new Dimension(0, 25));

		this.statusBar.removeAll();
		this.statusBar.setLayout(new StringGridBagLayout());
		this.statusBar.setBorder(BorderFactory.createEtchedBorder());

		this.statusLabel = new JLabel();
		this.statusBar.add("anchor=WEST, insets=[1,7,1,7], fill=NONE", this.statusLabel);
		this.statusBar.revalidate();
	}

	/**
	 * Abonniere Systemnachrichten von der Anwendungsbus.
	 *
	 * @param eventBus EventBus
	 */
	public void subscribeTo(final EventBus eventBus) {
		// The label stays empty until this is called; without a subscription, receive is never
		// invoked by the bus.
		eventBus.subscribe(this, SystemMessage.class);
	}

	@Override
	public void receive(final SystemMessage news) {
		// In this template, {0} takes the clock's current date-time string and {1} the message
		// text. The text is built on the calling thread; only the label update is handed to the
		// event thread.
		final DirectText message = new DirectText("<html>Letzte Meldung ({0}): <b>{1}</b></html>",
				Clock.getDateTimeString(), news.asString());

		EDT.perform(() -> NewsDrivenStatusbarManager.this.statusLabel.setText(message.resolvedText()));
	}

	@Override
	public JPanel getStatusBar() {
		// The same instance is returned each time, so updates from receive show wherever the bar
		// has been added.
		return this.statusBar;
	}

	@Override
	public StatusPanel getStatusPanel(final String identifier) throws NoSuchElementException {
		throw new NoSuchElementException("No different status panels for the EventBus driven status bar (asked for "
				+ identifier + ")");
	}

	@Override
	public Class<SystemMessage> expectedNewsType() {
		// Names the same type that subscribeTo registers for.
		return SystemMessage.class;
	}

}
