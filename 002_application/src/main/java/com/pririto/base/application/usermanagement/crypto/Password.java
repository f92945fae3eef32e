package com.pririto.base.application.usermanagement.crypto;

import com.pririto.base.application.crypt.CryptographyService;
import com.pririto.base.application.crypt.EncryptionException;
import com.pririto.base.system.Base;

import java.io.IOException;
import java.io.Serializable;

/**
 * Re-usable encapsulation of user password semantic plus encode / decode
 * encrypt magic.
 */
public class Password implements Serializable {

    /** Special case for {@link #isSameAs(Password)}. */
    public static final Password NONE = new Password("");
    
    /**
     * Keep unchanged so that serialized Password instances still deserialize.
     */
    private static final long serialVersionUID = 3374427812028499207L;

    /**
     * Marks hashes in the BASE64 form. convertIfNecessary relies on it to tell migrated hashes
     * from older ones.
     */
    private static final String BASE64_PREFIX = "BASE64:";

    private final String base64Hash;

    /**
     * Stores the value as given, with no prefix check.
     */
    public Password(final String base64Hash) {
        this.base64Hash = base64Hash;
    }
    
    /**
     * @param plaintext the password to encrypt
     * @return value object for a plaintext password
     * @throws EncryptionException
     */
    public static Password fromPlaintext(String plaintext) throws EncryptionException {
        return new Password(digest(plaintext));
    }
    
    /**
     * Converts this password to it's base 64 hash digest value.
    
     * @return the hash for storing in persistence
     */
    public String asDigest() {
        return base64Hash;
    }

    /**
     * BASE64 password hash.
     * 
     * @param plainText
     *            the password to encode
     * @return the encoded password
     */
    private static String digest(String plainText) throws EncryptionException {
        // Every hash made from plaintext carries the prefix, so it compares only against stored
        // hashes already in that form.
        return BASE64_PREFIX + CryptographyService.getBase64EncodedDigestOf(plainText);
    }

    /**
     * Compares the digests of this and the other password.
     */
    public boolean isSameAs(Password other) {
        // Exact string comparison of the stored forms. A null other throws NullPointerException,
        // which callers such as BasicPriritoUser.isValidPassword turn into false.
        return asDigest().equals(other.asDigest());
    }

    /**
     * Updates the password hash to BASE64 representation if it is necessary.
     * 
     * @param hashedPassword The old password hash to check for migration.
     * @param context Used in the log message.
     * @return The hash in BASE64 representation.
     * @throws IOException
     */
    public static String convertIfNecessary(final String hashedPassword, String context) throws IOException {
        // Idempotent: an already prefixed hash is returned unchanged, so running the migration
        // twice never double-encodes.
        if (hashedPassword.startsWith(BASE64_PREFIX)) {
            Base.getLogger(Password.class).debug("Password hash of " + context + " already is in BASE64, no migration needed.");
            return hashedPassword;
        }

        final String base64Encoded = CryptographyService.encodeBase64(hashedPassword);
        return BASE64_PREFIX + base64Encoded;
    }

}
