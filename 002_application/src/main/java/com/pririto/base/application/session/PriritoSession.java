package com.pririto.base.application.session;

import com.pririto.base.application.PriritoApplication;
import com.pririto.base.application.configuration.Configuration;
import com.pririto.base.application.interaction.model.ActionManager;
import com.pririto.base.application.usermanagement.model.RightIdentifier;
import com.pririto.base.application.usermanagement.model.PriritoUser;
import com.pririto.base.eventbus.EventBus;
import com.pririto.base.eventbus.News;
import com.pririto.base.gui.model.WindowStack;
import com.pririto.base.gui.model.WindowStackProvider;
import com.pririto.base.lifecycle.LifeCycle;
import com.pririto.base.lifecycle.StopNotifier;
import com.pririto.base.lifecycle.dependent.DependentResourcesHost;
import com.pririto.base.util.Parameter;

import java.awt.Window;
import java.util.Optional;

/**
 * Per-user session holding properties, window stacks, permission checks and dependent resources.
 */
public interface PriritoSession<USER extends PriritoUser>
		extends Configuration,
		LifeCycle,
		DependentResourcesHost,
		StopNotifier,
		WindowStackProvider {

	/**
	 * Setzt eine Eigenschaft für diese Sitzung. Ein Eintrag mit dem gleichen Schlüssel wird gegebenfalls überschrieben.
	 * Sollte key null sein, so bleibt diese Methode wirkungslos.
	 * 
	 * @param key
	 *            eindeutiger Schlüssel (identifikation)
	 * @param value
	 *            zu speichernde Eigenschaft
	 */
	void setSessionProperty(Object key, Object value);

	/**
	 * Ruft einen zu einem Schlüssel gespeicherten Eintrag ab. Ist kein Eintrag zu diesem Schlüssel vorhanden, so wird
	 * Optional.empty() zurückgegeben. Wenn der aufgelöste Eintrag nicht existent (null) ist, so wird Optional.empty()
	 * zurückgegeben.
	 * 
	 * @param key
	 *            identifikation des gesuchten Eintrags
	 * @return gesuchter Eintrag
	 */
	Optional<Object> getSessionProperty(Object key);

	/**
	 * Entfernt den zu einem Schlüssel gespeicherten Eintrag aus dieser Sitzung.
	 * 
	 * @param key
	 *            identifikation des gesuchten Eintrags
	 * @return der gespeicherte Eintrag vor dem Entfernen, null, wenn kein Eintrag gefunden wurde
	 */
	Object removeSessionProperty(Object key);

	/**
	 * Ruft einen zu einem Schlüssel gespeicherten Eintrag ab und entfernt ihn aus der Sitzung. Wenn der gespeicherte
	 * Eintrag nicht existent ist (d.h. nicht vorhanden oder null), wird ein leeres Optional zurückgegeben.
	 * 
	 * @param key
	 *            identifikation des gesuchten Eintrags
	 * @return gesuchter Eintrag
	 */
	default Optional<Object> retrieveSessionProperty(Object key) {
		// Reading and removing are two separate calls and not atomic together. The entry may
		// change between them.
		final Optional<Object> result = getSessionProperty(key);
		removeSessionProperty(key);
		return result;
	}

	/**
	 * Sucht nach einem Session-Eintrag, dessen Schlüssel die Klasse darstellt, und entfernt ihn aus der Sitzung.
	 * 
	 * @param key
	 *            gesuchte Klasse
	 * @return Session Eintrag, ein leeres Optional, wenn kein Eintrag gefunden wurde
	 */
	default <T> Optional<T> retrieveSessionProperty(Class<T> key) {
		// The Class object itself is the key, e.g. Foo.class maps to a Foo value.
		final Optional<T> result = sessionPropertyFor(key, key);
		removeSessionProperty(key);
		return result;
	}

	/**
	 * Sucht nach einem Session-Eintrag, dessen Schlüssel die Klasse darstellt.
	 * 
	 * @param keyAndType
	 *            gesuchte Klasse
	 * @return Session Eintrag, ein leeres Optional, wenn kein Eintrag gefunden wurde
	 */
	default <T> Optional<T> sessionPropertyFor(Class<T> keyAndType) {
		return sessionPropertyFor(keyAndType, keyAndType);
	}

	/**
	 * Sucht nach Session-Eintrag zu einem Schlüssel.
	 * 
	 * @param key
	 *            Schlüssel
	 * @param type
	 *            erwarteter Type, darf nicht null sein
	 * @return Session Eintrag, ein leeres Optional, wenn kein Eintrag gefunden wurde
	 */
	@SuppressWarnings("unchecked")
	default <T> Optional<T> sessionPropertyFor(Object key, Class<T> type) {
		// type must not be null. The stored value is not checked against type, so a mismatch only
		// fails when the caller uses the result.
		Parameter.isPresent(type);
		return (Optional<T>) getSessionProperty(key);
	}

	/**
	 * Öffnet das neue Fenster (main frame), wenn noch keines geöffnet ist. Ansonsten wird es als Child zum Hauptfenster
	 * hinzugefügt
	 * 
	 * @param window
	 *            Fenster, welches geöffnet werden soll
	 */
	void showWindow(Window window);

	/**
	 * Like showWindow(Window), but on the given stack.
	 */
	void showWindow(WindowStack stack, Window window);

	/**
	 * Entfernt das neue Fenster (main frame), wenn es geschlossen wurde
	 * 
	 * @param window
	 *            Fenster, welches geschlossen werden soll
	 */
	void hideWindow(Window window);

	/**
	 * Entfernt das neue Fenster (main frame), wenn es geschlossen wurde
	 * 
	 * @param window
	 *            Fenster, welches geschlossen werden soll
	 */
	void hideWindow(WindowStack stack, Window window);

	/**
	 * 
	 * @param window
	 *            Hierbei handelt es sich um eine Window-Instanz, welche überprüft werden soll
	 * @return true, wenn es sich um das Hauptfenster handelt
	 */
	boolean isMainFrame(Window window);

	/**
	 * Gibt den aktuellen Benutzer zurück.
	 * 
	 * @return aktueller Benutzer
	 */
	USER getUser();

	/**
	 * Prüft, ob der aktuelle Benutzer die angegebene Berechtigung besitzt.
	 * 
	 * @param credentialIdentifier
	 *            Berechtigungsbezeichner der Berechtigung, welche für Zugriff benötigt wird
	 * @return <b>true</b> wenn Berechtigung vorhanden ist, ansonsten <b>false</b>
	 */
	boolean isAllowed(RightIdentifier credentialIdentifier);

	/**
	 * Entfernt die von dieser Session verwendeten Daten. Dazu gehören alle offenen Fenster.
	 */
	void destroyVisualContent();

	<S extends PriritoSession<USER>> ActionManager<S, USER> getActionManager();

	PriritoApplication getApplication();

	Iterable<WindowStack> getWindowStacks();

	WindowStack getMainWindowStack();

	WindowStack createNewWindowStack(String name, Window... initialChildren);

	void removeWindowStack(WindowStack stack);

	/**
	 * @return the application bus
	 */
	EventBus getApplicationBus();

	/**
	 * Goes to the application-wide bus, not to a session-local one.
	 */
	default void publish(News news) {
		getApplicationBus().publish(news);
	}
}
