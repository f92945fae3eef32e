package com.pririto.base.configuration.source;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * This class allows to use a {@link URL} as the source for a {@link Configuration}
 *
 */
public class URLConfigurationSource implements ConfigurationSource {

	/**
	 * The {@link URL} this {@link ConfigurationSource} provides access to
	 */
	private final URL url;
	
	public URLConfigurationSource(URL url) {
		this.url = url;
	}

	@Override
	public InputStream getContentStream() throws IOException {
		// Each call opens a new connection and stream. Closing the returned stream is left to the
		// caller.
		return getURL().openConnection().getInputStream();
	}

	/**
	 * @return returns the {@link URL} for this {@link ConfigurationSource}
	 */
	public URL getURL() {
		return this.url;
	}
}
