package com.pririto.base.io.stream.pump;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * Ein {@link PumperProgressListener}, der keine Aktion ausführt.
 * 
 *
 */
public class NullPumperProgressListener implements PumperProgressListener {
	
	/**
	 * Ignores every call, so StreamPumper.just() needs no null checks on its listener.
	 */
	@Override
	public void progressMade(final InputStream source, final OutputStream target, final long bytesProcessed) {
		// Do nothing.
	}
}
