package com.pririto.base.io.stream.provider;

import java.io.IOException;
import java.io.InputStream;

/**
 * Steht für ein Objekt, das auf Anfrage genau einen InputStream liefern kann.
 *
 */
public interface InputStreamProvider {
	/**
	 * @return Der Stream, aus dem gelesen werden kann.
	 * @throws IOException 
	 */
	public InputStream stream() throws IOException;
}
