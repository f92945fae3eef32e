/*
 * Base engine that builds the interaction components and user handling from the system
 * configuration. The constructor reads the interaction configuration once, creates a single
 * process context handler, passes it to the action manager, and builds the menu manager on that
 * action manager. Subclasses supply the user data holder during construction and the user manager
 * in start(). getUserManager therefore returns null until start has run. stop destroys the user
 * data holder, and runProcess hands the action reference to the action manager.
 */
package com.pririto.base.application;

import com.pririto.base.application.configuration.SystemConfiguration;
import com.pririto.base.application.interaction.ConfiguredActionManager;
import com.pririto.base.application.interaction.MenuManager;
import com.pririto.base.application.interaction.SwingMenuManager;
import com.pririto.base.application.interaction.configuration.InteractionConfiguration;
import com.pririto.base.application.interaction.model.ActionManager;
import com.pririto.base.application.interaction.model.ActivationContextProvider;
import com.pririto.base.application.interaction.model.ProcessContextHandler;
import com.pririto.base.application.interaction.model.implementation.GenericProcessContextHandler;
import com.pririto.base.application.session.PriritoSession;
import com.pririto.base.application.session.SessionHandler;
import com.pririto.base.application.usermanagement.model.PriritoUser;
import com.pririto.base.application.usermanagement.model.UserDataHolder;
import com.pririto.base.application.usermanagement.model.UserManager;
import com.pririto.base.io.virtual.VirtualFile;
import com.pririto.base.io.virtual.local.LocalVirtualFile;
import com.pririto.base.io.virtual.wrapper.DeveloperOverdrive;
import com.pririto.base.logging.LoggedObject;

public abstract class AbstractApplicationEngine<S extends PriritoSession<U>, U extends PriritoUser> extends
        LoggedObject
        implements ApplicationEngine<S, U> {

    private final PriritoApplication application;
    private final ActionManager<S, U> actionManager;
    private final SessionHandler<S, U> sessionHandler;
    private final MenuManager<S, U> menuManager;
    private final ProcessContextHandler processContextHandler;
    private final UserDataHolder<U> userDataHolder;
    private UserManager<U> userManager;

    public AbstractApplicationEngine(PriritoApplication application, SystemConfiguration systemConfiguration,
            SessionHandler<S, U> sessionHandler) {
        super();
        this.application = application;
        this.sessionHandler = sessionHandler;
        // The interaction settings file is wrapped in a LocalVirtualFile and then
        // DeveloperOverdrive; this one InteractionConfiguration instance is shared by the action
        // manager and the menu manager, so both read the same definitions.
        InteractionConfiguration interactionConfiguration =
                new InteractionConfiguration(
                        DeveloperOverdrive.of(new LocalVirtualFile(systemConfiguration.getInteractionConfigurationFile())));

        // Order matters: the handler must exist before the action manager that receives it, and
        // the action manager before the menu manager built on it.
        processContextHandler = new GenericProcessContextHandler();
        actionManager = new ConfiguredActionManager<S, U>(interactionConfiguration, processContextHandler);
        menuManager = new SwingMenuManager<S, U>(actionManager, interactionConfiguration);

        // Stays null until start() assigns it, so getUserManager returns null before start.
        userManager = null;
        // buildUserDataHolder runs from this constructor, so a subclass implementation executes
        // before the subclass's own field initializers and must not depend on them.
        userDataHolder =
                buildUserDataHolder(DeveloperOverdrive.of(new LocalVirtualFile(
                        systemConfiguration.getUserManagerConfigurationFile())),
                                    systemConfiguration);
    }

    @Override
    public void start() {
        // Uses the holder built in the constructor; calling start again replaces the user manager
        // with a newly built one.
        userManager = buildUserManager(userDataHolder);
    }

    protected abstract UserDataHolder<U> buildUserDataHolder(VirtualFile propertiesFile,
            SystemConfiguration systemConfiguration);

    protected abstract UserManager<U> buildUserManager(UserDataHolder<U> userDataHolder);

    @Override
    public ActionManager<S, U> getActionManager() {
        return actionManager;
    }

    @Override
    public ProcessContextHandler getProcessContextHandler() {
        return processContextHandler;
    }

    /**
     * Returns the same handler object as getProcessContextHandler, which compiles because
     * ProcessContextHandler is an ActivationContextProvider.
     */
    @Override
    public ActivationContextProvider getProcessContextProvider() {
        return getProcessContextHandler();
    }

    @Override
    public UserManager<U> getUserManager() {
        return userManager;
    }

    @Override
    public MenuManager<S, U> getMenuManager() {
        return menuManager;
    }

    @Override
    public PriritoApplication getApplication() {
        return application;
    }

    /**
     * Final, so subclasses cannot return a different handler from the one passed to the
     * constructor.
     */
    @Override
    public final SessionHandler<S, U> getSessionHandler() {
        return sessionHandler;
    }

    /**
     * Goes through getActionManager() rather than the field, so an overriding getter changes which
     * manager runs the action; the returned thread comes from performAction.
     */
    @Override
    public Thread runProcess(String actionReference, S session) {
        return getActionManager().performAction(actionReference, session);
    }

    @Override
    public UserDataHolder<U> getUserDataHolder() {
        return userDataHolder;
    }

    /**
     * Only the user data holder is released here, again through its getter.
     */
    @Override
    public void stop() {
        getUserDataHolder().destroy();
    }

}
