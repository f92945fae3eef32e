/*
 * Callback pair that receives the affected user for a login or logout notification.
 */
package com.pririto.base.application.session;

import com.pririto.base.application.usermanagement.model.PriritoUser;

public interface UserListener {

	void notifyLoginPerformed(PriritoUser user);

	void notifyLogoutPerformed(PriritoUser user);
}
