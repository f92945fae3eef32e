package com.pririto.base.application;

import com.pririto.base.application.interaction.MenuManager;
import com.pririto.base.application.interaction.model.ActionManager;
import com.pririto.base.application.interaction.model.ActivationContextProvider;
import com.pririto.base.application.interaction.model.ProcessContextHandler;
import com.pririto.base.application.session.PriritoSession;
import com.pririto.base.application.session.SessionHandler;
import com.pririto.base.application.usermanagement.model.PriritoUser;
import com.pririto.base.application.usermanagement.model.UserDataHolder;
import com.pririto.base.application.usermanagement.model.UserManager;
import com.pririto.base.lifecycle.LifeCycle;

/**
 * A base class for logics that handle the business-logics and functionality of applications using the Pririto-Base framework.
 *
 * @param <S> The session-type used for the user context.
 * @param <U> The user-type used for authentications and user management.
 */
public interface ApplicationEngine<S extends PriritoSession<U>, U extends PriritoUser> extends LifeCycle {

    /**
     * Returns the object for the processing of action-definitions to control applications.
     *
     * @return The object for the processing of action-definitions to control applications.
     */
    public ProcessContextHandler getProcessContextHandler();

    /**
     * Returns the object for the processing of action-definitions to control applications.
     *
     * @return The object for the processing of action-definitions to control applications.
     */
    public ActivationContextProvider getProcessContextProvider();

    /**
     * Returns the object for the execution of actions.
     *
     * @return The object for the execution of actions.
     */
    public ActionManager<S, U> getActionManager();

    /**
     * Returns the MenuManager of this Engine.
     *
     * @return The MenuManager.
     */
    public MenuManager<S, U> getMenuManager();

    /**
     * Returns the object managing the user-data of the current session.
     *
     * @return The object managing the user-data of the current session.
     */
    public UserDataHolder<U> getUserDataHolder();

    /**
     * Returns the application.
     *
     * @return The application.
     */
    public PriritoApplication getApplication();

    /**
     * Returns the engines session handler.
     *
     * @return The session handler.
     *
     * @see SessionHandler
     */
    public SessionHandler<S, U> getSessionHandler();

    /**
     * Returns the user-manager for management of the applications users.
     *
     * @return The user-manager.
     */
    public UserManager<U> getUserManager();

    /**
     * Runs a process according to the given action reference.
     *
     * @param actionReference The external reference to the action.
     * @param session The current session.
     *
     * @return The running action thread.
     */
    public Thread runProcess(String actionReference, S session);

    /**
     * Performs pre-termination tasks.
     */
    @Override
    public void stop();

}
