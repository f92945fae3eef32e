package com.pririto.base.application.interaction.model;

import com.pririto.base.application.session.PriritoSession;
import com.pririto.base.application.usermanagement.model.PriritoUser;

/**
 * MenuSpecification - Enthält eine Liste von Elementen für ein Menü-objekt.
 * Das Menü ist dabei an einem Platz in der Menüleiste zu finden(also auf der
 * gleichen Menü-ebene)
 * 
 * 
 * @param <S>
 *            PriritoSession
 * 
 * @param <U>
 *            PriritoUser
 * 
 */
public interface MenuSpecification<S extends PriritoSession<U>,
        U extends PriritoUser> extends Specification, PermittableObject {
    /**
     * Enthält alle {@link MenuItemSpecification}, welche für dieses Menü notwendig sind
     * 
     * @return Iterable, welche alle MenuItemSpecifications enthält
     */
    Iterable<MenuItemSpecification<S, U>> getMenuItems();
}
