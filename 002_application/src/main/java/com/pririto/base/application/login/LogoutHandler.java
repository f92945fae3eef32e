package com.pririto.base.application.login;

import com.pririto.base.application.session.PriritoSession;
import com.pririto.base.application.usermanagement.model.PriritoUser;

/**
 * A template interface for the logout procedure.
 */
public interface LogoutHandler<S extends PriritoSession<? extends PriritoUser>> {

    /**
     * Receives a session of the type S the implementation is declared for.
     */
    void performLogout(S session);

}
