/*
 * Callback that maps one menu item specification to the action it should trigger; SwingMenuManager
 * calls it for each item that is not a separator while building menus.
 */
package com.pririto.base.application.interaction;

import com.pririto.base.application.interaction.model.MenuItemSpecification;
import com.pririto.base.application.process.generic.PriritoAction;
import com.pririto.base.application.session.PriritoSession;
import com.pririto.base.application.usermanagement.model.PriritoUser;

public interface MenuActionHandler<S extends PriritoSession<U>,
        U extends PriritoUser> {
    PriritoAction<S, U> getActionFor(
            MenuItemSpecification<S, U> menuItemSpecification);
}
