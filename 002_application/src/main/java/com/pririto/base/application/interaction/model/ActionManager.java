package com.pririto.base.application.interaction.model;

import com.pririto.base.application.process.generic.ProcessActivationMethod;
import com.pririto.base.application.process.generic.PriritoAction;
import com.pririto.base.application.session.PriritoSession;
import com.pririto.base.application.usermanagement.model.PriritoUser;

import java.util.NoSuchElementException;

/**
 * ActionModel - Repräsentiert die für das Action-Management notwendigen
 * Methoden
 * 
 * @param <S>
 *            PriritoSession
 * 
 * @param <U>
 *            PriritoUser
 * 
 */
public interface ActionManager<S extends PriritoSession<U>,
        U extends PriritoUser> {
    /**
     * Enthält alle registrierten Actions
     * 
     * @return Alle Referenzen, welche beim vorigen Anlegen eingetragen wurden,
     *         als {@link String}
     */
    Iterable<String> getAllActionReferences();

    /**
     * Führt die Action identifiziert durch <code>name</code> aus.
     * <P>
     * Die <code>params</code> werden als Parameter für die auszuführende Action
     * übergeben.
     * 
     * @param name
     *            Die Referenz auf die Action, welche ausgeführt werden soll
     * @param session
     *            Die Session, mit welcher die Action ausgeführt werden soll
     * @param params
     *            Die Parameter, welche an die Action übergeben werden
     * @return Der Thread, welcher die Action ausführt.
     */
    Thread performAction(String name, S session, Object... params);

    /**
     * Gibt die Action identifiziert durch name zurück.
     * 
     * @param name
     *            Die Referenz auf die Action, welche geliefert werden soll
     * @param session
     *            Die Session, mit welcher die Action ausgeführt werden soll
     * @param identifier
     *            Zusätzlicher Bezeichner
     * @param method
     *            Art der Action
     * @param params
     *            Weitere Paramter, die nicht event. oder ms. sind
     * 
     * @return Die Action, welche durch name identifiziert wird.
     * 
     * @throws NoSuchElementException
     *             Wird geworfen, wenn das in <code>action</code> angegebene
     *             Element nicht bekannt ist.
     */
    PriritoAction<S, U> getAction(String name, S session, String identifier,
            ProcessActivationMethod method, Object... params)
            throws NoSuchElementException;

    /**
     * Gibt die Action identifiziert durch name zurück.
     * 
     * @param name
     *            Die Referenz auf die Action, welche geliefert werden soll
     * @param session
     *            Die Session, mit welcher die Action ausgeführt werden soll
     * @param method
     *            Art der Action
     * @param params
     *            Weitere Paramter, die nicht event. oder ms. sind
     * 
     * @return Die Action, welche durch name identifiziert wird.
     * 
     * @throws NoSuchElementException
     *             Wird geworfen, wenn das in <code>action</code> angegebene
     *             Element nicht bekannt ist.
     */
    PriritoAction<S, U> getAction(String name, S session,
            ProcessActivationMethod method, Object... params)
            throws NoSuchElementException;

    /**
     * Führt die Action identifiziert durch name aus.
     * <P>
     * Es wird kein Ergebnis erzeugt oder übergeben.
     * 
     * @param name
     *            Die Referenz auf die Action, welche ausgeführt werden soll
     * @param session
     *            Die Session, mit welcher die Action ausgeführt werden soll
     * 
     * @return Den Thread, welcher die Action ausführt.
     * 
     * @throws NoSuchElementException
     *             Wird geworfen, wenn das in <code>action</code> angegebene
     *             Element nicht bekannt ist.
     */
    Thread performAction(String name, S session);

    /**
     * Führt die Action identifiziert durch name aus.
     * <P>
     * Es wird kein Ergebnis erzeugt oder übergeben.
     * 
     * @param name
     *            Die Referenz auf die Action, welche ausgeführt werden soll
     * @param session
     *            Die Session, mit welcher die Action ausgeführt werden soll
     * @param mode
     *            Für internen gebrauch.
     * 
     * @return Den Thread, welcher die Action ausführt.
     * 
     * @throws NoSuchElementException
     *             Wird geworfen, wenn das in <code>action</code> angegebene
     *             Element nicht bekannt ist.
     */
    Thread performAction(String name, S session, InvocationSelectionMode mode);

    /**
     * Enthält alle Action-Spezifikationen
     * 
     * @return Alle Spezifikationen, welche beim vorigen Anlegen eingetragen
     *         wurden
     */
    ActionsSpecification<S, U> getActionReferenceSpecification();
}
