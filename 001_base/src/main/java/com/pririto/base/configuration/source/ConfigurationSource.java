package com.pririto.base.configuration.source;

import java.io.IOException;
import java.io.InputStream;

/**
 * This interface allows access to the underlying resource of configurations. The
 * purpose of this interface is to enable different ways of specifying from where
 * to read the configurations, e.g. the file system or via a URL.
 *
 */
public interface ConfigurationSource {
	/**
	 * @return an {@link InputStream} that contains the content of a configuration
	 * 
	 * @throws IOException if an error occurs while getting an {@link InputStream}
	 */
	InputStream getContentStream() throws IOException;
}
