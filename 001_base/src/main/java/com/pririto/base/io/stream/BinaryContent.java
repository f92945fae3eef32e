package com.pririto.base.io.stream;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Ein Objekt, das sich in binärer Form als Folge von Einzelbytes über einen
 * {@link OutputStream} darstellen lassen kann.
 *
 */
public interface BinaryContent {
	/**
	 * Schreibt den Inhalt dieses Objektes als Bytes in einen Stream.
	 * 
	 * @param target
	 * @throws IOException 
	 */
	public void writeTo(OutputStream target) throws IOException;
}
