/*
 * Lets a WERP user act as a `Supplier` of text, where the supplied value is the user's full name.
 */
package com.pririto.werp.domain.benutzer;

import com.pririto.base.application.usermanagement.model.PriritoUser;

import java.util.function.Supplier;

public interface WerpUser extends PriritoUser, Supplier<String> {

	@Override
	default String get() {
		return getFullName();
	}
}
