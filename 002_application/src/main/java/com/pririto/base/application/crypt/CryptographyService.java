/*
 * Turns a plain text into a Base64 string of its SHA-1 digest. getEncryptedText hashes the ASCII
 * bytes and wraps the digest bytes in a String via the same charset. encodeBase64 turns that
 * String back into ASCII bytes and Base64-encodes them. Failures surface as EncryptionException.
 */
package com.pririto.base.application.crypt;

import com.pririto.base.util.Parameter;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.apache.commons.codec.binary.Base64;

public final class CryptographyService {
	private static final String HASH_ALGORITHM = "SHA-1";
	private static final String CHARSET = "ascii";

	private CryptographyService() {
		// Utility class
	}

	/**
	 * Both failure kinds are rewrapped, so callers see one EncryptionException whose cause is the
	 * original one.
	 */
	public static String getBase64EncodedDigestOf(String plainText) throws EncryptionException {
		try {
			String digest = getEncryptedText(plainText);
			return encodeBase64(digest);
		} catch (EncryptionException e) {
			throw new EncryptionException("Could not encrypt plain text.", e);
		} catch (UnsupportedEncodingException e) {
			throw new EncryptionException("Could not encrypt to UTF-8 string.", e);
		}
	}

	public static String encodeBase64(String text) throws UnsupportedEncodingException {
		// Base64 output is pure ASCII, so decoding it with the same charset loses nothing.
		byte[] base64 = Base64.encodeBase64(text.getBytes(CHARSET));
		return new String(base64, CHARSET);
	}

	public static String getEncryptedText(String plainText) throws EncryptionException {
		Parameter.isPresent(plainText);

		try {
			MessageDigest sha1 = MessageDigest.getInstance(HASH_ALGORITHM);
			sha1.update(plainText.getBytes(CHARSET));
			return new String(sha1.digest(), CHARSET);
		} catch (NoSuchAlgorithmException e) {
			throw new EncryptionException("Could not encrypt plain text.", e);
		} catch (UnsupportedEncodingException e) {
			throw new EncryptionException("Could not encrypt to UTF-8 string.", e);
		}
	}
}
