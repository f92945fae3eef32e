/*
 * Declares a contract for shutting down or restarting the application for a given session; either
 * call may throw IllegalAccessException.
 */
package com.pririto.base.application.handler;

import com.pririto.base.application.session.PriritoSession;
import com.pririto.base.application.usermanagement.model.PriritoUser;

public interface ShutdownHandler<S extends PriritoSession<? extends PriritoUser>> {
    public void shutdownApplication(S session) throws IllegalAccessException;

    public void restartApplication(S session) throws IllegalAccessException;
}
