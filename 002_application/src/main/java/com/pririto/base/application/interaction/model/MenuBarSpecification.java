package com.pririto.base.application.interaction.model;

import com.pririto.base.application.interaction.model.implementation.SwingMenuSpecification;
import com.pririto.base.application.session.PriritoSession;
import com.pririto.base.application.usermanagement.model.PriritoUser;

/**
 * MenuBarSpecification - Enthält eine Liste von Menu-Spezifikationen und
 * bildet damit eine Menüleiste ab
 * 
 * @param <S>
 *            PriritoSession
 * 
 * @param <U>
 *            PriritoUser
 * 
 */
public interface MenuBarSpecification<S extends PriritoSession<U>,
        U extends PriritoUser> {
    /**
     * Enthält alle Menu-Spezifikationene, welche im entsprechenden Objekt
     * enthalten sind
     * 
     * @return Iterable, welche alle Menu-Spezifikationene enthält
     */
    Iterable<SwingMenuSpecification<S, U>> getMenus();
}
