package com.pririto.base.io.stream.provider;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * Umhüllt zusammengehörende Ein- und Ausgabestreams.
 * 
 *
 */
public interface StreamPair {

	/**
	 * Umhüllt einen {@link InputStream}.
	 * 
	 * @param in Der zu umhüllende {@link InputStream}.
	 * @return Den umhüllten {@link InputStream}.
	 */
	InputStream wrap(InputStream in);
 
	/**
	 * Umhüllt einen {@link OutputStream}.
	 * 
	 * @param out Der zu umhüllende {@link OutputStream}.
	 * @return Den umhüllten {@link OutputStream}.
	 */
	OutputStream wrap(OutputStream out);

}
