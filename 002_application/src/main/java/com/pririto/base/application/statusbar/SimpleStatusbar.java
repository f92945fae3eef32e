package com.pririto.base.application.statusbar;

import com.pririto.base.application.gui.news.ApplicationFrameClosed;
import com.pririto.base.application.news.SystemMessage;
import com.pririto.base.application.session.PriritoSession;
import com.pririto.base.application.usermanagement.model.PriritoUser;
import com.pririto.base.eventbus.util.Subscriber;
import com.pririto.base.gui.swing.EDT;
import com.pririto.base.i18n.I18NKey;
import com.pririto.base.layout.StringGridBagLayout;

import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Einfache Statusleiste für Anwendungen, an der Benutzerinformationen und
 * letzte Systemmeldungen dargestellt werden. Statuspanels werden nicht
 * angeboten.
 *
 * @param <S>
 *            Session der Anwendung
 * @param <U>
 *            Anwenderklasse der Anwendung
 */
public class SimpleStatusbar<S extends PriritoSession<U>, U extends PriritoUser> extends JPanel {

	private static final long serialVersionUID = -4289419680110358790L;
	
	private final S session;

	/**
	 * Subscriber für die Empfang letzter Systemmeldungen.
	 */
	private final Subscriber<SystemMessage> messages;

	private final JLabel recentMessage;

	/**
	 * Erzeugt eine neue Statusleiste für den angegebenen Nutzer.
	 *
	 * @param session Session für die die Statusbar erzeugt werden soll.
	 */
	public SimpleStatusbar(final S session) {
		this.session = session;

		EDT.always();

		// Same text as StatusbarManager.STATUSBAR_NAME, written out rather than referenced, so
		// both must change together.
		this.setName("mainFrame.statusbar");
		this.recentMessage = EDT.query(JLabel::new);
		// The callback changes the label only through EDT.perform, never directly.
		this.messages = new Subscriber<>(SystemMessage.class, news -> EDT
				.perform(() -> SimpleStatusbar.this.recentMessage.setText(news.asString())));

		this.buildUI();
	}

	private void buildUI() {
		// Preferred width 0 and height 25: the bar claims no width of its own.
		this.setPreferredSize(new Dimension(0, 25));

		// Clearing first means each build adds the message label and user entry anew.
		this.removeAll();

		this.setLayout(new StringGridBagLayout());
		this.setBorder(BorderFactory.createEtchedBorder());

		this.addSystemMessages();
		this.addUserEntry();

		this.revalidate();
	}

	private void addSystemMessages() {
		this.add("anchor=WEST, insets=[1,7,1,7], fill=NONE", this.recentMessage);

		// The subscription lasts until an ApplicationFrameClosed arrives on the same bus.
		Subscriber.attach(this.messages, this.session.getApplicationBus()).untilReceiving(ApplicationFrameClosed.class);
	}

	private void addUserEntry() {
		// getUser() is used twice below and must not return null, or construction fails with
		// NullPointerException.
		final String userNameKey = new I18NKey("Statusbar.username.short").resolvedText();

		final String toolTip = new I18NKey("Statusbar.username.tooltip")
				.getResolvedText(this.session.getUser().getLogIn());

		final JLabel userEntry = new JLabel(userNameKey + " " + this.session.getUser().getFullName());
		userEntry.setToolTipText(toolTip);

		this.add("anchor=EAST, insets=[1,7,1,7], fill=NONE", userEntry);
	}
}
