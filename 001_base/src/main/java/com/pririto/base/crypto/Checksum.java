package com.pririto.base.crypto;

import com.pririto.base.io.virtual.VirtualFile;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Helper methods to generate checksums for different resources like {@link VirtualFile}s
 * or {@link InputStream}s.
 *
 */
public final class Checksum {

	/**
	 * Helper. No instances
	 */
	private Checksum() {
		// do nothing
	}

	/**
	 * The checksum for a resource is a string of values representing the {@link Byte}-values
	 * of the binary of the resource. The length of the returned checksum depends on the used
	 * algorithm.
	 * 
	 * @param datei
	 * @return the checksum of the given {@link VirtualFile}.
	 * @throws IOException 
	 */
	public static String sha256For(VirtualFile datei) throws IOException {
		// Try-with-resources closes the stream even when hashing fails.
		try (InputStream input = datei.getInputStream()) {
			return checksummeFür(input, "SHA-256");
		}
	}

	/**
	 * Method looks up the algorithm and passes itself to {@link #checksummeFür(InputStream, MessageDigest)}.
	 * 
	 * @param input
	 * @param algorithmus
	 * @return the checksum for the given {@link InputStream}
	 * 
	 * @throws IOException 
	 */
	private static String checksummeFür(InputStream input, String algorithmus) throws IOException {
		try {
			// An unknown algorithm name surfaces as an IOException rather than
			// NoSuchAlgorithmException, so callers handle a single checked type.
			MessageDigest shaDigest = MessageDigest.getInstance(algorithmus);
			return checksummeFür(input, shaDigest);
		} catch (NoSuchAlgorithmException e) {
			throw new IOException("Cannot create checksum, algorithm " + algorithmus
					+ " is missing.", e);
		}
	}

	/**
	 * Reads the given {@link InputStream} in 1kb sized chunks into the given {@link MessageDigest}.
	 * Than a string will be created from the {@link Byte}s of the MessageDigest.
	 * 
	 * @param input
	 * @param digest
	 * @return the string representation of the checksum of the given {@link InputStream}
	 * 
	 * @throws IOException 
	 */
	private static String checksummeFür(InputStream input, MessageDigest digest) throws IOException {
        // Closing the buffer also closes the wrapped input.
        try (BufferedInputStream buffer = new BufferedInputStream(input)) {
            byte[] byteArray = new byte[1024];
            int bytesCount = 0;

            // read may return fewer than 1024 bytes, so only bytesCount bytes are fed to the
            // digest.
            while ((bytesCount = buffer.read(byteArray)) != -1) {
                digest.update(byteArray, 0, bytesCount);
            };

            // For SHA-256 this yields 32 bytes, giving a 64 character hex string.
            byte[] bytes = digest.digest();

            // transform binary version into a string
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < bytes.length; i++) {
                // Adding 256 forces three hex digits, and dropping the first keeps a leading zero.
                // For example 0x0a gives 266, which is "10a", giving "0a". -1 becomes 255 + 256 =
                // 511, which is "1ff", giving "ff".
                sb.append(Integer.toString((bytes[i] & 0xff) + 256, 16).substring(1));
            }

            return sb.toString();
        }
	}
}
