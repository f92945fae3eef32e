package com.pririto.base.configuration.source;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * This class allows to use a {@link File} as content for a {@link Configuration}.
 *
 */
public class FileConfigurationSource implements ConfigurationSource {

	/**
	 * The {@link File} this {@link ConfigurationSource} provides access to
	 */
	private final File file;
	
	public FileConfigurationSource(File file){
		this.file = file;
	}

	@Override
	public InputStream getContentStream() throws IOException {
		// Each call opens a new stream that the caller must close. A missing or unreadable file
		// surfaces as FileNotFoundException, which is an IOException.
		return new FileInputStream(getFile());
	}

	/**
	 * @return returns the {@link File} this {@link ConfigurationSource} provides access to
	 */
	public File getFile() {
		return this.file;
	}
}
