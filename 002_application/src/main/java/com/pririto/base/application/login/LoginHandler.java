package com.pririto.base.application.login;

import com.pririto.base.application.handler.ShutdownHandler;
import com.pririto.base.application.session.PriritoSession;
import com.pririto.base.application.usermanagement.model.PriritoUser;
import com.pririto.base.application.usermanagement.model.UserManager;

/**
 * Interface filled by implementions of methods to get the credentials from a
 * user, check them for validity and finally return a user object if they are
 * valid.
 * 
 */
public interface LoginHandler<U extends PriritoUser> {
    /**
     * Returns the logged-in user; the shutdown handler lets an implementation end the application
     * during login, as the dialog-based handler does.
     */
    U performLogin(UserManager<U> userManager, ShutdownHandler<? extends PriritoSession<U>> shutdownHandler);
}
