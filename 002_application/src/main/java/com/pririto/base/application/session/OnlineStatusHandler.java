/*
 * Answers whether a given user currently has any active sessions.
 */
package com.pririto.base.application.session;

import com.pririto.base.application.usermanagement.model.PriritoUser;

public interface OnlineStatusHandler<U extends PriritoUser> {

	boolean hasActiveSessions(U sessionUser);

}
