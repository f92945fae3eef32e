package com.pririto.base.application.interaction.model;

import com.pririto.base.application.session.PriritoSession;
import com.pririto.base.application.usermanagement.model.PriritoUser;

/**
 * ActionsSpecification - Enthält eine Liste von Action-Spezifikatione
 * 
 * @param <S>
 *            PriritoSession
 * 
 * @param <U>
 *            PriritoUser
 * 
 */
public interface ActionsSpecification<S extends PriritoSession<U>,
        U extends PriritoUser> {
    /**
     * Enthält alle Action-Spezifikationene, welche im entsprechenden Objekt
     * enthalten sind
     * 
     * @return Iterable, welche alle Action-Spezifikationene enthält
     */
    Iterable<ActionSpecification<S, U>> getActions();
}
