package com.pririto.base.application.statusbar;

import com.pririto.base.application.session.PriritoSession;
import com.pririto.base.application.usermanagement.model.PriritoUser;
import com.pririto.base.logging.LoggedObject;

import java.util.NoSuchElementException;

import javax.swing.JPanel;

/**
 * Ein {@link StatusbarManager} für eine Statusleiste mit Benutzeranzeige
 * und Anzeige der letzten Statusmeldung.
 *
 * @param <S>
 *            Session der Anwendung
 * @param <U>
 *            Anwenderklasse der Anwendung
 */
public class SimpleStatusbarManager<S extends PriritoSession<U>, U extends PriritoUser> extends LoggedObject implements StatusbarManager {

	/**
	 * Session für die die Statusleiste erzeugt werden soll.
	 */
	private final S session;

	/**
	 * Erzeugt einen Manager für eine {@link SimpleStatusbar} für die gegebene
	 * Session.
	 *
	 * @param session
	 *            Session für die die Statusleiste erzeugt werden soll.
	 */
	public SimpleStatusbarManager(final S session) {
		this.session = session;
	}

	@Override
	public JPanel getStatusBar() {
		// Every call builds a new panel and attaches another subscriber to the session's
		// application bus.
		return new SimpleStatusbar<>(this.session);
	}

	@Override
	public StatusPanel getStatusPanel(final String identifier) throws NoSuchElementException {
		// This manager has no status panels, so every identifier, null included, ends in this
		// exception.
		throw new NoSuchElementException("The SimpleStatusbarManager has no status panels, " +
				"not even with identifier " + identifier);
	}

}
