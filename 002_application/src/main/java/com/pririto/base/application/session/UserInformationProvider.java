/*
 * Registers and unregisters UserListener instances for login and logout notifications.
 */
package com.pririto.base.application.session;

public interface UserInformationProvider {

	void addUserListener(UserListener listener);

	void removeUserListener(UserListener listener);
}
