package com.pririto.base.application.login;

import com.pririto.base.application.handler.ShutdownHandler;
import com.pririto.base.application.session.PriritoSession;
import com.pririto.base.application.usermanagement.model.PriritoUser;
import com.pririto.base.application.usermanagement.model.UserManager;

/**
 * {@link LoginHandler} to return a fixed user object without any
 * authentication.
 */
public class FakeAuthentificationLoginHandler<U extends PriritoUser> implements LoginHandler<U> {

    /**
     * Returned on every call regardless of the user manager or shutdown handler; no dialog is
     * shown and no check is made.
     */
    private final U fakeUser;

    /**
     * Creates a new {@link LoginHandler} with the specified fake user as
     * result.
     * 
     * @param fakeUser
     *            the result of the method
     *            {@link #performLogin(UserManager, ShutdownHandler)}.
     */
    public FakeAuthentificationLoginHandler(U fakeUser) {
        this.fakeUser = fakeUser;
    }

    @Override
    public U performLogin(UserManager<U> userManager,
            ShutdownHandler<? extends PriritoSession<U>> shutdownHandler) {
        return fakeUser;
    }

}
