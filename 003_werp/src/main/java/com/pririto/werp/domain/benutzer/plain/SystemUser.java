/*
 * A fixed internal user with login "system" and the names "System" and "User". Its `toString`
 * gives a fixed label instead of user data.
 */
package com.pririto.werp.domain.benutzer.plain;

import com.pririto.base.application.usermanagement.crypto.Password;
import com.pririto.base.eventbus.EventBus;

public class SystemUser extends PlainWerpUser {

	public SystemUser(EventBus eventBus) {
		// The `true` argument marks the source as internal.
		super("system", "System", "User", new Password("SYSTEM_USER_PASSWORD"), true, eventBus);
		
		getLogger().debug("System user instance created.");
	}
	
	@Override
	public String toString() {
		return "System user";
	}
}
