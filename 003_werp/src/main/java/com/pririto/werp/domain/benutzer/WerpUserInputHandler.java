/*
 * Builds WERP users from dialog input for the base user-management dialogs. It turns the entered
 * plaintext password into a `Password` and creates a `PlainWerpUser` tied to the handler's event
 * bus.
 */
package com.pririto.werp.domain.benutzer;

import com.pririto.base.application.crypt.EncryptionException;
import com.pririto.base.application.usermanagement.crypto.Password;
import com.pririto.base.application.usermanagement.dialog.helper.BaseAdditionalInputHandler;
import com.pririto.base.application.usermanagement.model.UserGroupHandler;
import com.pririto.base.eventbus.EventBus;
import com.pririto.base.input.inputs.generic.Input;
import com.pririto.werp.domain.benutzer.plain.PlainWerpUser;

public class WerpUserInputHandler
	extends BaseAdditionalInputHandler<PlainWerpUser> {
	
	public WerpUserInputHandler(EventBus eventBus) {
		super(eventBus);
	}

	@Override
	protected PlainWerpUser createUserInstance(
			final String name,
			final String forename,
			final String surname,
			final String plainTextPassword,
			final boolean sourceIsInternal,
			final UserGroupHandler userGroupHandler, 
			final Iterable<Input> additionalInputValues) {
		
		try {
			// `Password.fromPlaintext` may throw `EncryptionException`, which the catch below
			// handles.
			Password password = Password.fromPlaintext(plainTextPassword);
			// `name` becomes the user's login, since it is the first argument of the
			// `PlainWerpUser` constructor.
			return new PlainWerpUser(name, forename, surname, password, sourceIsInternal,
					getEventBus());
	
		} catch (EncryptionException e) {
			// The failure is only logged, so the caller receives `null` instead of a user.
			getLogger().error("Could not encrypt password for new user " + name, e);
			return null;
		}
	}
}
