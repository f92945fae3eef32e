package com.pririto.base.io.reader;

import com.pririto.base.logging.LoggedObject;
import com.pririto.base.threading.ThreadMutex;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.Reader;
import java.util.Enumeration;
import java.util.Iterator;

/**
 * Kapselt das zeilenweise Einlesen einer Datei so, dass auch über Enumeration oder Iteration
 * bequem auf die Zeilen zugegriffen werden kann.
 */
public class LineReader extends LoggedObject implements Enumeration<String>, Iterable<String>, Iterator<String>, Closeable {
	private final BufferedReader buffer;
	private final ThreadMutex readLock;
	/**
	 * true while nextLine holds a read-ahead value that has not been handed out. true together
	 * with a null nextLine means the end was reached.
	 */
	private boolean wasFetched;
	private String nextLine;
	private boolean omitEmptyLines;
	private boolean omitWhitespaceLines;
	
	/**
	 * Liest zeilenweise aus dem übergebenen Reader.
	 * 
	 * @param reader Der Reader, aus dem gelesen werden soll. 
	 */
	public LineReader(Reader reader) {
		buffer = new BufferedReader(reader);
		readLock = new ThreadMutex();
		wasFetched = false;
		omitEmptyLines = false;
		omitWhitespaceLines = false;
	}
	
	@Override
	public void close() throws IOException {
		buffer.close();
	}
	
	@Override
	public boolean hasMoreElements() {
		return hasNextLine();
	}
	
	@Override
	public boolean hasNext() {
		return hasNextLine();
	}
	
	@Override
	public Iterator<String> iterator() {
		// Returns itself, so there is only one pass; a second loop continues where the first one
		// stopped.
		return this;
	}
	
	@Override
	public String next() {
		// At the end this returns null instead of throwing NoSuchElementException.
		return getNextLine();
	}
	
	@Override
	public String nextElement() {
		return getNextLine();
	}
	
	@Override
	public void remove() {
		throw new UnsupportedOperationException("remove is not supported by LineReader.");
	}
	
	/**
	 * Bestimmt, ob nur nicht-leere Zeilen angeboten werden sollen.
	 * 
	 * @param omitEmptyLines
	 */
	public void setOmitEmptyLines(boolean omitEmptyLines) {
		this.omitEmptyLines = omitEmptyLines;
	}
	
	/**
	 * Prüft, ob noch mindestens eine Zeile bereitsteht.
	 * 
	 * @return true, wenn noch mindestens eine Zeile vorliegt.
	 */
	public boolean hasNextLine() {
		synchronized (readLock) {
			// hasNextLine reads ahead, so omit flags set after this call do not affect the line
			// already fetched.
			if (!wasFetched) {
				fetchNextLine();
			}
			
			return null != nextLine;
		}
	}
	
	/**
	 * Holt die nächste Zeile, wenn es noch eine gibt.
	 */
	private void fetchNextLine() {
		try {
			while (true) {
				nextLine = buffer.readLine();
				wasFetched = true;
				
				if (null == nextLine) {
					return;
				}
				
				if (omitEmptyLines && nextLine.isEmpty()) {
					continue;
				}
				
				// Also drops empty lines, since "".trim() is empty.
				if (omitWhitespaceLines && nextLine.trim().isEmpty()) {
					continue;
				}
				return;
			}
		} catch (IOException e) {
			// A read error is logged and treated as the end of the data.
			getLogger().error("Could not read from data source", e);
			nextLine = null;
		}
	}
	
	/**
	 * Bestimmt, ob Zeilen, die nur aus Whitespace bestehen, ausgelassen werden sollen.
	 * 
	 * @param isOmittingWhitespaceLines
	 */
	public void setOmitWhitespaceLines(boolean isOmittingWhitespaceLines) {
		this.omitWhitespaceLines = isOmittingWhitespaceLines;
	}
	
	/**
	 * Gibt die nächste Zeile zurück.
	 * 
	 * @return Einen String mit der nächsten Zeile, oder null, wenn alle Zeilen durch sind.
	 */
	public String getNextLine() {
		synchronized (readLock) {
			if (!wasFetched) {
				fetchNextLine();
			}
			
			// Cleared so the next call reads a fresh line.
			wasFetched = false;
			return nextLine;
		}
	}
}
