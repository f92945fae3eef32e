package com.pririto.base.application.interaction.model.implementation;

import com.pririto.base.application.interaction.model.ActionSpecification;
import com.pririto.base.application.interaction.model.ActionsSpecification;
import com.pririto.base.application.session.PriritoSession;
import com.pririto.base.application.usermanagement.model.PriritoUser;

import java.util.ArrayList;
import java.util.List;

/**
 * ActionSpecificationContainer - Enthält eine Liste von Action-Spezifikationen
 * 
 * @param <S>
 *            PriritoSession
 * 
 * @param <U>
 *            PriritoUser
 * 
 */
public class ActionSpecificationContainer<S extends PriritoSession<U>,
        U extends PriritoUser> implements
        ActionsSpecification<S, U> {
    /**
     * Liste von ActionSpecifications
     */
    private final List<ActionSpecification<S, U>> actionList =
            new ArrayList<ActionSpecification<S, U>>();

    /**
     * Konstruktor
     * 
     * @param actionSpecifications
     *            liste von Actions
     */
    public ActionSpecificationContainer(
            Iterable<ActionSpecification<S, U>> actionSpecifications) {
        // Null entries are skipped by addActionSpecification. A null iterable throws
        // NullPointerException here.
        for (ActionSpecification<S, U> actionSpecification :
                actionSpecifications) {
            addActionSpecification(actionSpecification);
        }
    }

    /**
     * Fügt eine {@link ActionSpecification} hinzu
     * 
     * @param actionSpecification
     *            {@link ActionSpecification}, welche hinzugefügt werden soll.
     *            Nicht <code>null</code>
     */
    public void addActionSpecification(
            ActionSpecification<S, U> actionSpecification) {
        // A null specification is ignored without notice.
        if (actionSpecification != null) {
            synchronized (actionList) {
                actionList.add(actionSpecification);
            }
        }
    }

    /**
     * Gibt alle {@link ActionSpecification} zurück
     */
    public Iterable<ActionSpecification<S, U>> getActions() {
        // Returns the live list, not a copy. The lock only covers handing out the reference, so
        // callers must not iterate while another thread adds.
        synchronized (actionList) {
            return actionList;
        }
    }
}
