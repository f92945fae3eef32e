package com.pririto.base.io.stream;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * Ein OutputStream, der nicht nur schreibbar, sondern auch lesbar ist.
 * 
 * <p>
 * Dieser Adapter kann immer dann verwendet werden, wenn das Geschriebene anschließend
 * als {@link InputStream} wieder gelesen werden soll.
 * </p>
 * 
 *
 */
public class OutputInputStreamAdapter extends ByteArrayOutputStream {
	/**
	 * Erstellt einen neuen OutputInputStreamAdapter.
	 * 
	 */
	public OutputInputStreamAdapter() {
		super();
	}

	/**
	 * Erstellt einen neuen OutputInputStreamAdapter.
	 * 
	 * @param size Anzahl der Bytes, die direkt gespeichert werden können.
	 */
	public OutputInputStreamAdapter(final int size) {
		super(size);
	}
	
	/**
	 * @return Diesen Adapter als InputStream
	 */
	public InputStream asInputStream() {
		// toByteArray copies the data, so the stream is a snapshot from position zero; bytes
		// written later are not visible to it.
		return new ByteArrayInputStream(toByteArray());
	}
}
