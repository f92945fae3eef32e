package com.pririto.base.application.dialog;

import com.pririto.base.application.usermanagement.crypto.Password;

/**
 * This interface describes an object that can return entered credentials
 * (username and password) from user input
 */
public interface LoginCredentialProvider
{
	public String getUserName();
	/**
	 * Returns the credential wrapped in a Password rather than as plain characters.
	 */
	public Password getPassword();
}
