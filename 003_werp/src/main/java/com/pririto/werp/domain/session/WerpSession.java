package com.pririto.werp.domain.session;

import com.pririto.base.application.interaction.model.ActionManager;
import com.pririto.base.application.session.PriritoSession;
import com.pririto.werp.domain.benutzer.plain.PlainWerpUser;
import com.pririto.werp.domain.session.web.WebWerpSession;

import java.time.Clock;
import java.util.Optional;

/**
 * Sitzung eines werp-Benutzers mit eigenem Zeitgeber.
 */
public interface WerpSession extends PriritoSession<PlainWerpUser> {

	/**
	 * @return true, wenn die Sitzung einem angemeldeten Benutzer gehört und nicht dem System
	 */
	boolean isUserSession();

	/**
	 * @return diese Sitzung als Web-Sitzung, sofern sie eine ist
	 */
	Optional<WebWerpSession> webSession();

	/**
	 * @return Zeitgeber, aus dem alle Abläufe dieser Sitzung die Zeit beziehen
	 */
	Clock zeitgeber();

	/**
	 * Startet den Prozess zur angegebenen Aktion über den Action Manager dieser Sitzung.
	 * 
	 * @param actionIdentifier
	 *            Referenz der Aktion
	 * @param context
	 *            Parameter, die an die Aktion übergeben werden
	 * @return der Thread, welcher die Aktion ausführt
	 */
	default Thread startProcessFor(String actionIdentifier, Object... context) {
		final ActionManager<WerpSession, PlainWerpUser> actions = getActionManager();
		return actions.performAction(actionIdentifier, this, context);
	}
}
