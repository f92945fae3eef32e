package com.pririto.base.io.stream;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Ein OutputStream, der nichts tut.
 */
public final class NullOutputStream extends OutputStream {
	/**
	 * The array write methods inherited from OutputStream end up here byte by byte, so all data is
	 * dropped.
	 */
	@Override
	public void write(int b) throws IOException {
		// do nothing
	}
}
