package com.pririto.base.application.interaction.model.implementation;

import com.pririto.base.application.interaction.i18n.MenuItemI18N;
import com.pririto.base.application.interaction.model.MenuItemType;
import com.pririto.base.application.session.PriritoSession;
import com.pririto.base.application.usermanagement.model.PriritoUser;

/**
 * MenuSeparatorSpecification - Repräsentiert einen Trenner im Menü
 * 
 * @param <S>
 *            PriritoSession
 * 
 * @param <U>
 *            PriritoUser
 * 
 */
public class MenuSeparatorSpecification<S extends PriritoSession<U>,
        U extends PriritoUser> extends
        SwingMenuItemSpecification<S, U> {

    /**
     * Konstruktor
     */
    public MenuSeparatorSpecification() {
        // MenuItemType.SEPARATOR selects the type whose getMenuItem() builds a MenuSeparator,
        // shown as a JSeparator.
        super(null, MenuItemType.SEPARATOR, "separator", null, null, false);
    }

    /**
     * Ein Trenner besitzt keine I18N-Quelle; der Aufruf wird ignoriert.
     */
    @Override
    public void setI18NResource(MenuItemI18N resource) {
    }
}
