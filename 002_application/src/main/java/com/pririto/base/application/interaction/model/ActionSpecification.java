package com.pririto.base.application.interaction.model;

import com.pririto.base.application.process.generic.AbstractPriritoProcess;
import com.pririto.base.application.session.PriritoSession;
import com.pririto.base.application.usermanagement.model.PriritoUser;

/**
 * ActionSpecification - Enthält Informationen zu einer Action
 * 
 * @param <S>
 *            PriritoSession
 * 
 * @param <U>
 *            PriritoUser
 * 
 */
public interface ActionSpecification<S extends PriritoSession<U>,
        U extends PriritoUser> {
    /**
     * Gibt die Bezeichnung zurück, welche für native Titel verwenden werden
     * soll.
     * 
     * @return Bezeichnung für den Nutzer optimiert
     */
    String getProcessDisplayName();

    /**
     * Gibt den Namen der Action zurück
     * 
     * @return
     */
    String getReferenceName();

    /**
     * Gibt an, ob es sich um einen internal verwendeten interalen Prozess
     * verwendet wird
     * 
     * @return
     *         <ul>
     *         <li><code>true</code>, wenn intern verwendet
     *         <li><code>false</code>, wenn nicht intern
     *         </ul>
     */
    boolean isInternal();

    /**
     * Gibt den Prozess zurück (als Prozess)
     * 
     * @param session
     *            Session, welche dem Prozess übergeben werden soll
     * @return
     *         <ul>
     *         <li>null, wenn der Zugriff auf die Prozess-klasse zu einem
     *         Fehler führte
     *         <li><code>{@link  AbstractPriritoProcess}</code>, wenn der
     *         Zugriff auf die Prozess-klasse erfolgreich war
     *         </ul>
     */
    AbstractPriritoProcess<S> getTargetProcess(
            S session);

    /**
     * Reports whether the target process can be found. ProcessActionSpecification repeats the same
     * constructor lookup as getTargetProcess and answers false only when the class is not found,
     * so true does not promise that instantiation succeeds; getTargetProcess may still return
     * null.
     */
    boolean isResolvable();
}
