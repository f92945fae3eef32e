package com.pririto.base.io.stream.provider;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Steht für ein Objekt, das auf Anfrage genau einen OutputStream
 * liefern kann.
 *
 */
public interface OutputStreamProvider {
	/**
	 * @return Der Stream, in den geschrieben werden kann.
	 * @throws IOException 
	 */
	public OutputStream stream() throws IOException;
}
