package com.pririto.base.application.interaction.model;

import com.pririto.base.application.process.generic.PriritoAction;
import com.pririto.base.application.session.PriritoSession;
import com.pririto.base.application.usermanagement.model.PriritoUser;

import javax.swing.ImageIcon;

/**
 * InstantActionSpecification - Enthält Informationen zu einer Action, welche direkt für
 * Elemente (Buttons, Menüs, etc.) verwendet werden sollen
 * 
 * @param <S>
 *            PriritoSession
 * 
 * @param <U>
 *            PriritoUser
 * 
 */
public interface InstantActionSpecification<S extends PriritoSession<U>,
        U extends PriritoUser> {
    /**
     * Gibt den Identifier dieser Spezifikation zurück
     * 
     * @return
     */
    String getIdentifier();

    /**
     * Gibt die Bezeichnung zurück, welche für native Titel verwenden werden
     * soll.
     * 
     * @return Bezeichnung für den Nutzer optimiert
     */
    String getTitle();

    /**
     * Gibt die Action zurück
     * 
     * @param session
     *            Session, welche der Action übergeben werden soll
     * @return
     *         <ul>
     *         <li>null, wenn der Zugriff auf die Action-klasse zu einem
     *         Fehler führte
     *         <li><code>{@link  PriritoAction}</code>, wenn der
     *         Zugriff auf die Action-klasse erfolgreich war
     *         </ul>
     */
    PriritoAction<S, U> getAction(S session);

    /**
     * Gibt die Beschreibung zurück
     * 
     * @return Beschreibung
     */
    String getDescription();

    /**
     * Gibt das Icon zurück
     * 
     * @return
     */
    ImageIcon getIcon();
}
