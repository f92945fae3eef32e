/*
 * Builds Swing menu bars in two passes. getMenuBarSpecificationFor copies the provider's menus,
 * keeps only the items the PermissionUnit allows, tidies separators and drops menus that end up
 * empty and are not permitted themselves. getMenuBarFor then turns that filtered specification
 * into JMenu and JMenuItem objects, taking each item's action from the caller's MenuActionHandler.
 * Mnemonics and accelerators are applied only when the KeyboardShortcutUniquenessHandler accepts
 * them. Mnemonics are checked per context, with each menu's display text for its items and
 * MENU_BAR for top-level menus; accelerators go through one handler for all menus.
 */
package com.pririto.base.application.interaction;

import com.pririto.base.application.interaction.configuration.MenuConfiguration;
import com.pririto.base.application.interaction.handler.AcceleratorUniquenessHandler;
import com.pririto.base.application.interaction.handler.EmptyKeyboardShortcutUniquenessHandler;
import com.pririto.base.application.interaction.handler.KeyboardShortcutUniquenessHandler;
import com.pririto.base.application.interaction.handler.MnemonicUniquenessHandler;
import com.pririto.base.application.interaction.model.ActionManager;
import com.pririto.base.application.interaction.model.MenuBarSpecification;
import com.pririto.base.application.interaction.model.MenuItemSpecification;
import com.pririto.base.application.interaction.model.MenuItemType;
import com.pririto.base.application.interaction.model.MenuSpecification;
import com.pririto.base.application.interaction.model.PermittableObject;
import com.pririto.base.application.interaction.model.Specification;
import com.pririto.base.application.interaction.model.implementation.GenericMenuBarSpecification;
import com.pririto.base.application.interaction.model.implementation.SwingMenuSpecification;
import com.pririto.base.application.loaders.MenuSpecificationLoader;
import com.pririto.base.application.loaders.MenuSpecificationProvider;
import com.pririto.base.application.session.PriritoSession;
import com.pririto.base.application.usermanagement.model.PriritoUser;
import com.pririto.base.datatypes.collections.iterable.IterableUtil;
import com.pririto.base.logging.LoggedObject;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

public class SwingMenuManager<S extends PriritoSession<U>,
        U extends PriritoUser> extends LoggedObject
        implements MenuManager<S, U> {

    /**
     * Context name under which top-level menu mnemonics are checked, kept apart from the per-menu
     * contexts that use each menu's display text.
     */
    private static final String MENU_BAR = "Menüleiste";

    private final MenuSpecificationProvider<S, U> specificationProvider;

    public SwingMenuManager(final ActionManager<S, U> actionManager,
                            final MenuConfiguration configuration) {
        // Convenience constructor that reads menu specifications through a MenuSpecificationLoader
        // built from the action manager and configuration.
        this(new MenuSpecificationLoader(
            actionManager, configuration));
    }

    public SwingMenuManager(final MenuSpecificationProvider<S, U>
                                    specificationProvider) {
        this.specificationProvider = specificationProvider;

    }

    /**
     * Uses an empty uniqueness handler when the caller supplies none.
     */
    @Override
    public synchronized JMenuBar getMenuBarFor
            (final PermissionUnit permissionUnit,
             final MenuActionHandler<S, U> actionHandler) {
        return this.getMenuBarFor(permissionUnit, actionHandler,
            new EmptyKeyboardShortcutUniquenessHandler());
    }

    @Override
    public synchronized JMenuBar getMenuBarFor(final PermissionUnit
                                                           permissionUnit,
                                               final MenuActionHandler<S, U>
                                                       actionHandler,
                                               final KeyboardShortcutUniquenessHandler uniquenessHandler) {
        JMenuBar result = new JMenuBar();
        // Filtering runs through the overload without a uniqueness handler, so the caller's
        // handler is consulted only while the Swing components below are built, not during
        // filtering.
        MenuBarSpecification<S, U> specification =
            this.getMenuBarSpecificationFor(permissionUnit);
        String context = MENU_BAR;
        for (SwingMenuSpecification<S, U> element : specification.getMenus
                ()) {
            JMenu menu = this.generateMenu(element, actionHandler,
                uniquenessHandler);
            // A top-level mnemonic is applied only if the handler accepts it in the MENU_BAR
            // context; a rejected mnemonic leaves the menu without one instead of failing.
            if (this.checkMnemonic(element, uniquenessHandler,
                context)) {
                menu.setMnemonic(element.getMnemonic());
            }
            result.add(menu);
        }

        return result;
    }

    protected JMenu generateMenu(final SwingMenuSpecification<S, U>
                                         menuSpecification,
                                 final MenuActionHandler<S, U>
                                         actionHandler,
                                 final KeyboardShortcutUniquenessHandler uniquenessHandler) {
        JMenu result = new JMenu(menuSpecification.getDisplayText());
        Iterable<MenuItemSpecification<S, U>> menuItemSpecifications =
            menuSpecification.getMenuItems();
        for (MenuItemSpecification<S, U> element : menuItemSpecifications) {
            // The menu item type decides which JMenuItem is created, and that item's component is
            // what gets added to the menu.
            JMenuItem item = element.getMenuItemType().getMenuItem();
            this.setupMenuItem(item, menuSpecification,
                actionHandler, uniquenessHandler, element
            );
            result.add(item.getComponent());
        }
        return result;
    }

    private void setupMenuItem(final JMenuItem item,
                               final SwingMenuSpecification<S, U>
                                       menuSpecification,
                               final MenuActionHandler<S, U>
                                       actionHandler,
                               final KeyboardShortcutUniquenessHandler uniquenessHandler,
                               final MenuItemSpecification<S, U> element) {
        // Separator items are added to the menu as created, with no action, text, icon or
        // shortcut.
        if (item instanceof MenuItemType.MenuSeparator) {
            return;
        }
        // setAction runs first because Swing copies properties such as text and icon from the
        // action; setting text and icon afterwards makes the specification's values win.
        item.setAction(actionHandler.getActionFor(element));
        item.setText(element.getDisplayText());
        item.setIcon(element.getIcon());
        // Mnemonics are checked in the context of the enclosing menu's display text, so a mnemonic
        // used in one menu can be judged separately in another if the handler keeps contexts
        // apart.
        if (this.checkMnemonic(element, uniquenessHandler, menuSpecification
            .getDisplayText()
        )) {
            item.setMnemonic(element.getMnemonic());
        }
        // Accelerators also pass the menu text as context, but through the single handler obtained
        // without a context, so all menus share it.
        if (this.checkAccelerator(element,
            uniquenessHandler, menuSpecification.getDisplayText()
        )) {
            item.setAccelerator(element.getAccelerator());
        }
    }

    protected boolean checkMnemonic(final Specification specification,
                                    final KeyboardShortcutUniquenessHandler uniquenessHandler,
                                    String context) {
        MnemonicUniquenessHandler mnemonicHandler =
            uniquenessHandler.getMnemonicUniquenessHandlerFor(context);
        // Without a mnemonic there is nothing to clash with, so the check passes; the context
        // handler is still fetched first.
        if (specification.hasMnemonic()) {
            return mnemonicHandler.checkMnemonic(
                specification.getMnemonic(),
                specification.getDisplayText()
            );
        }
        return true;

    }

    protected boolean checkAccelerator(final MenuItemSpecification<?, ?>
                                               menuItemSpecification,
                                       final KeyboardShortcutUniquenessHandler uniquenessHandler,
                                       String context) {
        AcceleratorUniquenessHandler acceleratorHandler =
            uniquenessHandler.getAcceleratorUniquenessHandler();
        // Unlike checkMnemonic, no presence test is made here; the accelerator is handed to the
        // handler whatever its value.
        return acceleratorHandler.checkAccelerator(
            menuItemSpecification.getAccelerator(),
            menuItemSpecification.getDisplayText(), context
        );
    }

    @Override
    public MenuBarSpecification<S, U>
    getMenuBarSpecificationFor(final PermissionUnit permissionUnit) {
        return this.getMenuBarSpecificationFor(permissionUnit,
            new EmptyKeyboardShortcutUniquenessHandler());
    }

    @Override
    public MenuBarSpecification<S, U>
    getMenuBarSpecificationFor(
        final PermissionUnit permissionUnit,
        final KeyboardShortcutUniquenessHandler uniquenessHandler) {
        GenericMenuBarSpecification<S, U> result =
            new GenericMenuBarSpecification<S, U>();
        // Each menu is copied without its children and refilled with only the items that pass the
        // filter, so no non-separator item the permission unit rejected reaches the result.
        Iterable<SwingMenuSpecification<S, U>> menuSpecifications =
            this.specificationProvider.getMenuSpecification
                ().getMenus();
        for (SwingMenuSpecification<S, U> menuSpecification : menuSpecifications) {
            SwingMenuSpecification<S, U> newMenuSpecification =
                menuSpecification
                    .getCopyWithoutChildren();
            Iterable<MenuItemSpecification<S, U>> currentlyAllowedMenuItems =
                this.getMenuItemSpecificationsFor(permissionUnit,
                    menuSpecification, uniquenessHandler
                );
            for (MenuItemSpecification<S, U> specification :
                    currentlyAllowedMenuItems) {

                newMenuSpecification.addMenuItem(specification);
            }
            // Worked case: a menu whose items are all denied still appears, empty, if the menu
            // itself is permitted; if neither holds, it is left out.
            if (this.isNeededWithinMenuBar(permissionUnit,
                newMenuSpecification)) {

                // The boolean result is discarded; the call matters only through the handler it
                // consults, and the menu is added either way.
                this.checkMnemonic(newMenuSpecification, uniquenessHandler,
                    MENU_BAR
                );
                result.addMenu(newMenuSpecification);
            }

        }
        return result;
    }


    private boolean isNeededWithinMenuBar(
            final PermissionUnit permissionUnit,
            final SwingMenuSpecification<S, U> menuSpecification) {
        // A non-empty item list means at least one permitted item, because the filter never keeps
        // a separator without a permitted item before it.
        return !IterableUtil.isEmpty(menuSpecification.getMenuItems())
                ||
                permissionUnit.isPermitted(menuSpecification);
    }

    /**
     * Checks if the specification is located at the last position of the full
     * content
     *
     * @param specification the specification to check
     * @param fullContent   the content
     * @return true, if the given specification is located at the last
     * position of the full content. Otherwise false
     */
    private boolean isLastOf(final MenuItemSpecification<S, U> specification,
                             final Iterable<MenuItemSpecification<S, U>>
                                     fullContent) {
        // Only called from inside the loop over fullContent, so the size is at least one and
        // lastIndex is never negative.
        int lastIndex = IterableUtil.getSizeFor(fullContent) - 1;
        return specification.equals(
            IterableUtil.getElementAt(lastIndex, fullContent));
    }

    protected Iterable<MenuItemSpecification<S, U>>
    getMenuItemSpecificationsFor
            (final PermissionUnit permissionUnit,
             final MenuSpecification<S, U> menuSpecification,
             final KeyboardShortcutUniquenessHandler shortcutUniquenessHandler) {
        Iterable<MenuItemSpecification<S, U>> fullContent = menuSpecification
                .getMenuItems();
        List<MenuItemSpecification<S, U>> result = new
                ArrayList<MenuItemSpecification<S, U>>();
        // Starting as true drops any leading separators, and setting it again after each separator
        // collapses runs of separators into one.
        boolean isSuccessorOfSeparator = true;
        for (MenuItemSpecification<S, U> specification : fullContent) {

            if (MenuItemType.SEPARATOR.equals(specification.getMenuItemType
                    ())) {

                if (!isSuccessorOfSeparator) {
                    // Trace for [SEP, A, SEP, SEP, B, SEP] with everything permitted: the first
                    // SEP is dropped as leading, the second is kept, the third is dropped as
                    // repeated and the last is dropped as last, giving [A, SEP, B]. The
                    // last-position test uses the unfiltered list, so with B denied the result is
                    // [A, SEP].
                    if (!this.isLastOf(specification, fullContent)) {
                        result.add(specification);
                    }
                }
                isSuccessorOfSeparator = true;

            } else {
                if (permissionUnit.isPermitted(specification)) {
                    // The mnemonic and accelerator results are ignored here as well; a permitted
                    // item is kept even when its shortcuts are rejected.
                    this.checkMnemonic(specification,
                        shortcutUniquenessHandler,
                        menuSpecification.getDisplayText()
                    );
                    this.checkAccelerator(specification,
                        shortcutUniquenessHandler,
                        menuSpecification.getDisplayText()
                    );
                    result.add(specification);
                    isSuccessorOfSeparator = false;
                }
            }
        }
        return result;
    }

    @Override
    public MenuBarSpecification<S, U> getMenuBarSpecification() {
        // Permits every object, so every menu is kept and only separator tidying changes the
        // content.
        return this.getMenuBarSpecificationFor(new PermissionUnit() {
            @Override
            public boolean isPermitted(final PermittableObject permittableObject) {
                return true;
            }
        });
    }

}
