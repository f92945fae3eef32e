/*
 * Holds the session passed in at construction and returns it from getSession; the field is final,
 * so one context always refers to the same session object.
 */
package com.pririto.base.application.process.context;

import com.pririto.base.application.session.PriritoSession;
import com.pririto.base.application.usermanagement.model.PriritoUser;

public class SessionDependentGenericProcessContext<S extends PriritoSession<? extends PriritoUser>>
        implements SessionDependentProcessContext<S> {

    private final S session;

    public SessionDependentGenericProcessContext(S session) {
        this.session = session;
    }

    @Override
    public S getSession() {
        return session;
    }

}
