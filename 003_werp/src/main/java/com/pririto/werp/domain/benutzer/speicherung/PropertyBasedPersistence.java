package com.pririto.werp.domain.benutzer.speicherung;

import com.pririto.base.io.stream.provider.StreamPair;
import com.pririto.base.io.virtual.VirtualFile;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * Liest und schreibt {@link Properties}-Dateien durch die angegebene Verschlüsselung.
 */
public class PropertyBasedPersistence {

	private final StreamPair encryption;

	public PropertyBasedPersistence(StreamPair encryption) {
		this.encryption = encryption;
	}

	public Properties loadPropertiesFrom(VirtualFile source) throws IOException {
		final Properties result = new Properties();
		try (InputStream in = this.encryption.wrap(source.getInputStream())) {
			result.load(in);
		}
		return result;
	}

	/**
	 * Replaces the whole content of the target. Closing the wrapped stream completes the
	 * encryption and closes the file.
	 */
	public void persistTo(Properties properties, VirtualFile target) throws IOException {
		try (OutputStream out = this.encryption.wrap(target.getOutputStream())) {
			properties.store(out, null);
		}
	}
}
