package com.pririto.base.application.interaction.model;

/**
 * <p>
 * ActivationContextProvider
 * </p>
 * <p>
 * Bereitstellen von Kontextobjekten für Aktivierungshandler
 * </p>
 */
public interface ActivationContextProvider {

	/**
	 * Gibt ein Objekt zurück, welches dem übergebenen Typ entspricht.
	 * <P>
	 * Das Kontextobjekt wird intern ausgewählt und nur bei Vorhandenheit eines
	 * Objektes des entsprechenden Typen zurückgegeben. Sollte kein Objekt
	 * gefunden werden, das angegeben Typ jedoch ein Interface sein, wird ein
	 * Objekt anhand des eigentlichen Typen (des registrierten Objektes)
	 * zurückgegeben. Wird auch dies nicht gefunden, wird ein Fehler (
	 * NoSuchElementException ) geworfen.
	 * 
	 * @param type
	 *            Typ des gewünschten Kontextobjektes
	 * @return Objekt des entsprechenden Typen
	 */
	public Object getContextObjectFor(Class<?> type);

	/**
	 * Prüft, ob ein Objekt im Kontext dieses Providers für den angegebenen
	 * Typen vorhanden ist.
	 * 
	 * @param type
	 *            Zu prüfender Objekttyp
	 * @return
	 *         <ul>
	 *         <li><code>true</code>, wenn Objekt vom entsprechenden Typen oder
	 *         eine Kompatibler Typ (ein Oberklasse oder ein implementiertes
	 *         Interface) vorhanden ist
	 *         <li><code>false</code>, wenn nicht
	 *         </ul>
	 * 
	 * @see #getContextObjectFor(Class)
	 */
	public boolean hasContextObjectFor(Class<?> type);
}
