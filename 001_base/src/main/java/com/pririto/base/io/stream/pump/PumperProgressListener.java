package com.pririto.base.io.stream.pump;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * Ein Listener für den Fortschritt eines {@link StreamPumper}.
 * 
 */
public interface PumperProgressListener {
	/**
	 * Benachrichtigt den Listener ueber den Fortschritt.
	 * 
	 * @param source Quellstream
	 * @param target Zielstream
	 * @param bytesProcessed Anzahl verarbeiter Bytes
	 */
	void progressMade(final InputStream source, final OutputStream target, final long bytesProcessed);
}
