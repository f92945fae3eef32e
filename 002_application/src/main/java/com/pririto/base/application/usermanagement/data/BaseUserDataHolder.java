/*
 * Builds the user-management handlers and hands them out: a right handler filled from the menu bar
 * and action specifications, plus in-memory user group and user handlers. The constructor gives
 * the right handler a RightConfiguration that calls back into this holder, so right configuration
 * files are looked up through getFiles from the user management configuration each time they are
 * asked for. fillRightHandler builds a tree of rights with two roots: the server-side menu root
 * holds one right per menu and per non-separator menu item, and the web gui root holds one right
 * per action that no menu item references. Each new right adopts the dependent rights the handler
 * already knows, through hookDependentRights. The user and user group handlers can be replaced
 * after construction through the setters.
 */
package com.pririto.base.application.usermanagement.data;

import com.pririto.base.application.interaction.model.ActionSpecification;
import com.pririto.base.application.interaction.model.ActionsSpecification;
import com.pririto.base.application.interaction.model.MenuBarSpecification;
import com.pririto.base.application.interaction.model.MenuItemSpecification;
import com.pririto.base.application.interaction.model.MenuItemType;
import com.pririto.base.application.interaction.model.MenuSpecification;
import com.pririto.base.application.session.PriritoSession;
import com.pririto.base.application.usermanagement.dialog.helper.AdditionalInputHandler;
import com.pririto.base.application.usermanagement.internal.VolatileUserGroupHandler;
import com.pririto.base.application.usermanagement.internal.VolatileUserHandler;
import com.pririto.base.application.usermanagement.model.Right;
import com.pririto.base.application.usermanagement.model.RightConfiguration;
import com.pririto.base.application.usermanagement.model.RightHandler;
import com.pririto.base.application.usermanagement.model.PriritoUser;
import com.pririto.base.application.usermanagement.model.PriritoUserHandler;
import com.pririto.base.application.usermanagement.model.UserDataHolder;
import com.pririto.base.application.usermanagement.model.UserGroupHandler;
import com.pririto.base.application.usermanagement.right.DefaultRightHandler;
import com.pririto.base.application.usermanagement.right.GenericRight;
import com.pririto.base.datatypes.collections.CollectionUtil;
import com.pririto.base.i18n.DirectText;
import com.pririto.base.io.file.FileLocator;
import com.pririto.base.logging.LoggedObject;
import com.pririto.base.properties.Configuration;
import com.pririto.base.properties.applicationLevel.PropertyReference;
import com.pririto.base.properties.applicationLevel.StringsProperty;
import com.pririto.base.text.transformation.Embrace;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BaseUserDataHolder<S extends PriritoSession<U>, U extends PriritoUser> extends LoggedObject implements UserDataHolder<U> {

    private RightHandler rightHandler;

    private UserGroupHandler userGroupHandler;

    private PriritoUserHandler<U> userHandler;

    private AdditionalInputHandler<U> additionalInputHandler;

    private Configuration userManagementConfiguration;

    /**
     * Constructor
     * 
     * @param userManagementConfiguration
     *            for holding information of the place of the right and right
     *            groups configuration files
     * @param menuBarSpecification
     *            to know which menu components are to be considered
     * @param actionsSpecification
     *            to know which actions which are to be considered
     * @param additionalInputHandler
     *            provides additional configurable user input if necessary
     */
    public BaseUserDataHolder(final Configuration userManagementConfiguration,
            final MenuBarSpecification<S, U> menuBarSpecification, final ActionsSpecification<S, U> actionsSpecification,
            final AdditionalInputHandler<U> additionalInputHandler) {
        // Assigned first because the anonymous RightConfiguration below reads this field through
        // getFiles whenever the right handler asks for files.
        this.userManagementConfiguration = userManagementConfiguration;
        this.additionalInputHandler = additionalInputHandler;
        // The anonymous configuration delegates to the final getters, so subclasses cannot change
        // which configuration keys are used.
        DefaultRightHandler newRightHandler = new DefaultRightHandler(new RightConfiguration() {

            @Override
            public File[] getInternalRightConfigurationFiles() {
                return BaseUserDataHolder.this.getInternalRightConfigurationFiles();
            }

            @Override
            public File[] getRightConfigurationFiles() {
                return BaseUserDataHolder.this.getRightConfigurationFiles();
            }
        });
        // The handler is filled before it is stored. fillRightHandler is protected, so an override
        // runs here during construction, before userGroupHandler and userHandler are set.
        fillRightHandler(newRightHandler, menuBarSpecification, actionsSpecification);
        rightHandler = newRightHandler;

        userGroupHandler = new VolatileUserGroupHandler();
        userHandler = new VolatileUserHandler<U>(userGroupHandler);
    }

    /**
     * This method constructs the
     * {@link com.pririto.base.application.usermanagement.model.Right} for given
     * menus
     * 
     * @param currentRightHandler
     *            the side effect using parameter
     * @param menuBarSpecification
     *            source of the specification
     * @param actionsSpecification
     *            source of the actions
     */
    protected void fillRightHandler(final DefaultRightHandler currentRightHandler,
            final MenuBarSpecification<S, U> menuBarSpecification, final ActionsSpecification<S, U> actionsSpecification) {
        List<ActionSpecification<S, U>> actionList;
        // A working copy of all actions. Actions referenced by menu items are removed from it
        // below, so only the remaining actions get rights under the web gui root.
        actionList = new ArrayList<ActionSpecification<S, U>>();
        CollectionUtil.addAll(actionList, actionsSpecification.getActions());

        // In this method only the two root rights are passed to addRight. Menu, item and action
        // rights are only linked to a parent through setParentRight.
        final Right serveranwendungMenü = new GenericRight("serverside menu", "Administrationsmenü");
        currentRightHandler.addRight(serveranwendungMenü);

        for (MenuSpecification<S, U> menuSpecification : menuBarSpecification.getMenus()) {
            // The identifier is the menu's reference name. The label fills the {0} pattern, so a
            // menu shown as "File" gets the label "[Menü] File".
            Right menuRight = new GenericRight(menuSpecification.getReferenceName(),
                    new DirectText("[Menü] {0}", new Object[] { menuSpecification.getDisplayText() }).resolvedText());
            menuRight.setParentRight(serveranwendungMenü);
            hookDependentRights(currentRightHandler, menuRight);

            for (MenuItemSpecification<?, ?> itemSpecification : menuSpecification.getMenuItems()) {
                // Separators get no right, and no action is removed for them.
                if (MenuItemType.SEPARATOR.equals(itemSpecification.getMenuItemType())) {
                    // separators don't own a specification
                    continue;
                }

                GenericRight right = new GenericRight(itemSpecification.getReferenceName(),
                        new DirectText("[Menüeintrag] {0}", new Object[] { itemSpecification.getDisplayText() })
                                .resolvedText());
                right.setParentRight(menuRight);
                hookDependentRights(currentRightHandler, right);
                // Removes every copy of the referenced action, so an action reachable from a menu
                // item gets no second right under the web gui root.
                removeAction(itemSpecification.getActionReference(), actionList);
            }
        }

        Right bedienmenü = new GenericRight("web gui menu", "Bedienmenü");
        currentRightHandler.addRight(bedienmenü);
        // Label is the process display name, a space, then the reference name passed through
        // Embrace.withParentheses.
        for (ActionSpecification<?, ?> actionSpecification : actionList) {
            GenericRight actionBasedRight = new GenericRight(actionSpecification.getReferenceName(),
                    actionSpecification.getProcessDisplayName() + " "
                            + Embrace.withParentheses(actionSpecification.getReferenceName()));
            // Copies the action's internal flag onto its right.
            actionBasedRight.setIsInternal(actionSpecification.isInternal());
            actionBasedRight.setParentRight(bedienmenü);
            hookDependentRights(currentRightHandler, actionBasedRight);
        }
    }

    /**
     * Looks for child rights and hangs them onto the right given
     * 
     * @param currentRightHandler
     *            The handler containing all rights
     * @param right
     *            the right for being parent of dependent rights
     */
    protected void hookDependentRights(DefaultRightHandler currentRightHandler, Right right) {
        // Dependent rights are looked up by the new right's identifier. Each one is re-parented
        // under the new right and removed from the handler's own set, so after this call it is
        // held only through its parent link.
        Iterable<Right> dependentRights = currentRightHandler.getDependentRightsFor(right.getIdentifier());
        for (Right dependent : dependentRights) {
            dependent.setParentRight(right);
            currentRightHandler.removeRight(dependent);
        }
    }

    /**
     * Removes all actions with the given reference name from the list, used by
     * {@link #fillRightHandler(DefaultRightHandler, MenuBarSpecification, ActionsSpecification)}
     * 
     * @param referenceName
     *            the action
     * @param actionList
     *            the list of allowed references
     */
    private void removeAction(String referenceName, List<ActionSpecification<S, U>> actionList) {
        // An explicit iterator allows removing during traversal without a
        // ConcurrentModificationException. The loop also removes every matching entry, not just
        // the first.
        Iterator<ActionSpecification<S, U>> iterator = actionList.iterator();
        while (iterator.hasNext()) {
            ActionSpecification<S, U> actionSpecification = iterator.next();
            // referenceName is the receiver of equals, so it must not be null.
            if (referenceName.equals(actionSpecification.getReferenceName())) {
                iterator.remove();
            }
        }
    }

    /**
     * Filenames come from the configuration key right.configuration.file. The anonymous
     * RightConfiguration in the constructor depends on this method.
     */
    protected final File[] getRightConfigurationFiles() {
        return getFiles("right.configuration.file");
    }

    /**
     * Same lookup as getRightConfigurationFiles, but under the key
     * right.configuration.file.internal.
     */
    protected final File[] getInternalRightConfigurationFiles() {
        return getFiles("right.configuration.file.internal");
    }

    /**
     * Configured files by key
     * 
     * @param key
     *            of the property
     * @return the value of the property
     */
    private File[] getFiles(String key) {
        // Reads the configured list of filenames for the key from the user management
        // configuration.
        StringsProperty rightConfiguration = StringsProperty.buildConfigured(userManagementConfiguration, PropertyReference.forKey(key));
        String[] rightConfigurationsFilenames = rightConfiguration.getValues();
        // No configured values yield an empty array, so callers can iterate without a null check.
        if (rightConfigurationsFilenames == null) {
            return new File[] {};
        }
        File[] rightConfigurationFiles = new File[rightConfigurationsFilenames.length];
        for (int i = 0; i < rightConfigurationFiles.length; i++) {
            // Each filename is resolved through FileLocator. The result keeps the length and order
            // of the configured names, so three names give a three-element array.
            rightConfigurationFiles[i] = FileLocator.getFile(rightConfigurationsFilenames[i]);
        }
        return rightConfigurationFiles;
    }

    @Override
    public RightHandler getRightHandler() {
        return rightHandler;
    }

    @Override
    public UserGroupHandler getPriritoUserGroupHandler() {
        return userGroupHandler;
    }

    @Override
    public PriritoUserHandler<U> getUserHandler() {
        return userHandler;
    }

    /**
     * Replaces the user group handler.
     * 
     * @param newUserGroupHandler
     *            the handler
     */
    public void setPriritoUserGroupHandler(final UserGroupHandler newUserGroupHandler) {
        // Only this field is replaced. userHandler keeps whatever it was built with in the
        // constructor, which was the previous group handler.
        this.userGroupHandler = newUserGroupHandler;
    }

    /**
     * Replaces the user handler.
     * 
     * @param newUserHandler
     *            the handler
     */
    public void setPriritoUserHandler(final PriritoUserHandler<U> newUserHandler) {
        // The new handler takes effect for any later getUserHandler call.
        this.userHandler = newUserHandler;
    }

    @Override
    public AdditionalInputHandler<U> getAdditionalInputHandler() {
        return additionalInputHandler;
    }

    /**
     * The handlers built here need no shutdown, so destroy does nothing.
     */
    @Override
    public void destroy() {
        // nothing to shutdown
    }

    protected Configuration getUserManagementConfiguration() {
        return userManagementConfiguration;
    }

}
