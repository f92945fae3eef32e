/*
 * Contract for turning menu specifications into Swing menu bars, filtered by a PermissionUnit that
 * decides which items and menus appear. The overloads without a KeyboardShortcutUniquenessHandler
 * leave the shortcut-checking policy to the implementation, and getMenuBarSpecification takes no
 * permission unit at all.
 */
package com.pririto.base.application.interaction;

import com.pririto.base.application.interaction.handler.KeyboardShortcutUniquenessHandler;
import com.pririto.base.application.interaction.model.MenuBarSpecification;
import com.pririto.base.application.session.PriritoSession;
import com.pririto.base.application.usermanagement.model.PriritoUser;

import javax.swing.JMenuBar;

public interface MenuManager<S extends PriritoSession<U>,
        U extends PriritoUser> {
    JMenuBar getMenuBarFor(final PermissionUnit permissionUnit,
                           final MenuActionHandler<S, U> actionHandler);

    JMenuBar getMenuBarFor(final PermissionUnit permissionUnit,
                           final MenuActionHandler<S, U> actionHandler,
                           final KeyboardShortcutUniquenessHandler
                                   uniquenessHandler);

    MenuBarSpecification<S, U> getMenuBarSpecificationFor(
        final PermissionUnit permissionUnit,
        final KeyboardShortcutUniquenessHandler uniquenessHandler);

    MenuBarSpecification<S, U> getMenuBarSpecificationFor(
        final PermissionUnit permissionUnit);

    /**
     * SwingMenuManager implements this by permitting every object.
     */
    MenuBarSpecification<S, U> getMenuBarSpecification();

}
