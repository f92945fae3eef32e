/*
 * WERP's concrete user type. It adds the `WerpUser` behaviour, full name as supplied value, to the
 * base user and passes every constructor argument unchanged to `BasicPriritoUser`.
 */
package com.pririto.werp.domain.benutzer.plain;

import com.pririto.base.application.usermanagement.crypto.Password;
import com.pririto.base.application.usermanagement.data.BasicPriritoUser;
import com.pririto.base.eventbus.EventBus;
import com.pririto.werp.domain.benutzer.WerpUser;

public class PlainWerpUser extends BasicPriritoUser implements WerpUser {

	public PlainWerpUser(String login, String forename, String surname, Password password, boolean sourceIsInternal, EventBus eventBus) {
		super(login, forename, surname, password, sourceIsInternal, eventBus);
	}
}
