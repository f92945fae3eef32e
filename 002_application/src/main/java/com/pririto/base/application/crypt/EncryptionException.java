/*
 * Checked exception carrying a message and a cause for failed hashing or encoding.
 */
package com.pririto.base.application.crypt;

public class EncryptionException extends Exception {
	private static final long serialVersionUID = 1702585092564474998L;

	public EncryptionException(String message, Throwable throwable) {
		super(message, throwable);
	}
}
