package com.pririto.base.io.stream.pump;

import com.pririto.base.io.stream.NullOutputStream;
import com.pririto.base.io.stream.provider.OutputStreamProvider;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Eine Pumpe fuer Streams.
 */
public final class StreamPumper {
	/**
	 * The default buffer size is 4096 bytes.
	 */
	private static final int DEFAULT_BUFFER_SIZE = 4096;
	private final PumperProgressListener listener;
	
	/**
	 * Erstellt einen neuen StreamPumper.
	 * 
	 * @param listener
	 */
	private StreamPumper(PumperProgressListener listener) {
		this.listener = listener;
	}
	
	/**
	 * Erstellt einen neuen StreamPumper mit dem Listener, um den
	 * Fortschritt zurueckzumelden.
	 * 
	 * @param listener Ein Listener, um den Fortschritt zurueckzumelden
	 * @return einen neuen StreamPumper mit dem angegebenen Listener
	 */
	public static StreamPumper with(PumperProgressListener listener) {
		return new StreamPumper(listener);
	}
	
	/**
	 * Erstellt einen neuen StreamPumper, der ohne Listener auskommt.
	 * 
	 * @return einen StreamPumper ohne Listener
	 */
	public static StreamPumper just() {
		return new StreamPumper(new NullPumperProgressListener());
	}
	
	/**
	 * Kopiere Streams und melde den Fortschritt auf dem ProgessListener.
	 * 
	 * @param bytesToCopy Anzahl zu kopierender Bytes
	 * @param source
	 * @param target
	 * @return
	 * @throws IOException
	 */
	public long pumpBytes(long bytesToCopy, InputStream source, OutputStream target) throws IOException {
		return pumpBytes(bytesToCopy, source, target, DEFAULT_BUFFER_SIZE);
	}
	
	/**
	 * Kopiere n Bytes, verwende dazu einen Puffer mit angegebener Groesse.
	 * 
	 * @param byteCount Anzahl zu kopierender Bytes
	 * @param source Quellstream
	 * @param target Zielstream
	 * @param bufferSize Puffergröße
	 * @return
	 * @throws IOException
	 */
	public long pumpBytes(long byteCount, InputStream source, OutputStream target, int bufferSize) throws IOException {
		byte[] buffer = new byte[bufferSize];
		long stillToRead = byteCount;
		long totalRead = 0;
		
		// Loops because read may return fewer bytes than asked for. byteCount 10000 with 4096
		// bytes of buffer takes at least three reads: 4096, 4096, 1808. A count of zero or less
		// copies nothing and returns 0.
		while (stillToRead > 0) {
			// The cast cannot overflow because the result is at most buffer.length.
			int desiredRead = (int)Math.min(stillToRead, buffer.length);
			int actuallyRead = source.read(buffer, 0, desiredRead);
			if (actuallyRead < 0) {
				break;
			}
			
			stillToRead -= actuallyRead;
			totalRead += actuallyRead;
			
			target.write(buffer, 0, actuallyRead);
			// The listener receives the running total, not the size of this chunk.
			listener.progressMade(source, target, totalRead);
		}
		
		return totalRead;
	}
	
	/**
	 * Interpretiere einen InputStream als direktes Zeichen-zu-Zeichen-Encoding und gib
	 * alles ab.
	 * 
	 * @param source Der Input-Stream
	 * @return Den Text des Streams, soweit interpretierbar, als String
	 * @throws IOException
	 */
	public String charStreamToString(InputStream source) throws IOException {
		StringBuilder result = new StringBuilder();
		long totalRead = 0;
		int current = -1;
		
		// Each byte becomes one char from 0 to 255. A multi-byte UTF-8 character therefore comes
		// out as several chars.
		while (-1 != (current = source.read())) {
			result.append((char) current);
			totalRead += 1;
			// Reports progress with a null target, since no output stream is involved.
			listener.progressMade(source, null, totalRead);
		}
		
		return result.toString();
	}
	
	/**
	 * Kopiert den gesamten InputStream in den OutputStream.
	 * 
	 * @param source
	 * @param targetProvider
	 * @return
	 * @throws IOException
	 */
	public long copyBytes(InputStream source, OutputStreamProvider targetProvider) throws IOException {
		// The target comes from the provider and is closed after the copy. The source stays open.
		try (OutputStream target = targetProvider.stream()) {
			return copyBytes(source, target);
		}
	}
	
	/**
	 * Kopiere InputStream in OutputStream.
	 * 
	 * @param source
	 * @param target
	 * @return die Anzahl gelesener Bytes
	 * @throws IOException
	 */
	public long copyBytes(InputStream source, OutputStream target) throws IOException {
		return copyBytes(source, target, DEFAULT_BUFFER_SIZE);
	}
	
	/**
	 * Kopiere InputStream in OutputStream, verwende einen Puffer mit angegebener Groesse
	 * @param source
	 * @param target
	 * @param bufferSize
	 * @return Die Anzahl gelesener Bytes
	 * @throws IOException
	 */
	public long copyBytes(InputStream source, OutputStream target, int bufferSize) throws IOException {
		byte[] buffer = new byte[bufferSize];
		return copyBytes(source, target, buffer);
	}
	
	/**
	 * Kopiere den InputStream in den OutputStream, verwende den angegebenen Puffer
	 * @param source
	 * @param target
	 * @param buffer
	 * @return Die Anzahl gelesener Bytes
	 * @throws IOException
	 */
	public long copyBytes(InputStream source, OutputStream target, byte[] buffer) throws IOException {
		long totalRead = 0;
		int read = -1;
		
		// Stops on -1 at the end of the stream. A zero-length buffer reads 0 bytes, so nothing is
		// copied.
		while ((read = source.read(buffer)) > 0) {
			target.write(buffer, 0, read);
			totalRead += read;
			listener.progressMade(source, target, totalRead);
		}
		
		return totalRead;
	}
	
	/**
	 * Lies einen Stream komplett durch.
	 * 
	 * @param stream
	 * @return die Anzahl gelesener Bytes
	 * @throws IOException
	 */
	public long readToEnd(InputStream stream) throws IOException {
		// Drains the stream into a discarding target and returns the byte count. The stream itself
		// is not closed.
		return copyBytes(stream, NullOutputStream::new);
	}
	
}
