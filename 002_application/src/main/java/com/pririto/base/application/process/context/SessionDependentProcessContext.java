/*
 * Extends the process context with access to a session whose type is bounded by a session of some
 * user.
 */
package com.pririto.base.application.process.context;

import com.pririto.base.application.session.PriritoSession;
import com.pririto.base.application.usermanagement.model.PriritoUser;

public interface SessionDependentProcessContext<S extends PriritoSession<? extends PriritoUser>> extends
        ProcessContext {

    public S getSession();

}
