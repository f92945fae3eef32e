/*
 * Login handler that skips any credential check and returns the user given to the constructor,
 * ignoring both the user manager and the shutdown handler; the same instance comes back on every
 * call.
 */
package com.pririto.base.application.login;

import com.pririto.base.application.handler.ShutdownHandler;
import com.pririto.base.application.session.PriritoSession;
import com.pririto.base.application.usermanagement.model.PriritoUser;
import com.pririto.base.application.usermanagement.model.UserManager;

public class ProcessAuthentificationLoginHandler<U extends PriritoUser> implements LoginHandler<U> {

    private final U baseAccessUser;

    public ProcessAuthentificationLoginHandler(U baseAccessUser) {
        this.baseAccessUser = baseAccessUser;
    }

    @Override
    public U performLogin(UserManager<U> userManager, ShutdownHandler<? extends PriritoSession<U>> shutdownHandler) {
        return baseAccessUser;
    }

}
