package com.pririto.werp.domain.benutzer.speicherung;

import com.pririto.base.io.stream.provider.StreamPair;

import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Verschlüsselung der gespeicherten Benutzer- und Gruppendaten (AES).
 */
public final class UserDataEncryption {

	private static final String transformation = "AES/CBC/PKCS5Padding";

	// Key and IV are fixed in the program (derived from this constant), so anyone holding the program can decrypt.
	private static final String keySource = "Benutzerdaten/Anmeldung/Produktionsplanung";

	private UserDataEncryption() {
		throw new CannotInstantiate();
	}

	/**
	 * Every call gives a new StreamPair with the same key, so all of them read each other's files.
	 */
	public static StreamPair create() {
		try {
			final byte[] digest = MessageDigest.getInstance("SHA-512").digest(keySource.getBytes(StandardCharsets.UTF_8));
			// The first 32 bytes are the AES-256 key, the next 16 bytes the initialisation vector.
			final SecretKeySpec key = new SecretKeySpec(Arrays.copyOfRange(digest, 0, 32), "AES");
			final IvParameterSpec iv = new IvParameterSpec(Arrays.copyOfRange(digest, 32, 48));
			return new AesStreamPair(key, iv);
		} catch (GeneralSecurityException e) {
			// SHA-512 is required in every Java platform, so this does not happen.
			throw new IllegalStateException("Cannot derive the key for user data", e);
		}
	}

	private static final class AesStreamPair implements StreamPair {

		private final SecretKeySpec key;
		private final IvParameterSpec iv;

		AesStreamPair(SecretKeySpec key, IvParameterSpec iv) {
			this.key = key;
			this.iv = iv;
		}

		@Override
		public InputStream wrap(InputStream in) {
			return new CipherInputStream(in, cipherFor(Cipher.DECRYPT_MODE));
		}

		/**
		 * The padding is written when the returned stream is closed; an unclosed stream leaves an
		 * unreadable file.
		 */
		@Override
		public OutputStream wrap(OutputStream out) {
			return new CipherOutputStream(out, cipherFor(Cipher.ENCRYPT_MODE));
		}

		/**
		 * A Cipher keeps state, so each stream gets its own.
		 */
		private Cipher cipherFor(int mode) {
			try {
				final Cipher result = Cipher.getInstance(transformation);
				result.init(mode, this.key, this.iv);
				return result;
			} catch (GeneralSecurityException e) {
				// AES/CBC/PKCS5Padding with a 256-bit key is supported by every Java 17 runtime.
				throw new IllegalStateException("Cannot set up the encryption of user data", e);
			}
		}
	}
}
