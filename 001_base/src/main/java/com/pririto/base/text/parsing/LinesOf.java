package com.pririto.base.text.parsing;

import com.pririto.base.io.encoding.Encoding;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.Scanner;

/**
 * A {@linkplain Closeable closeable} {@linkplain Iterator iterator}
 * for <em>text lines</em> received on
 * {@linkplain InputStream incoming streams}.
 */
public final class LinesOf implements Iterator<String>, Closeable {
	
	private interface ScannerProvider {
		Scanner scanner();
	}

	private final Scanner scanner;
	
	private boolean exhausted;
	
	private LinesOf(ScannerProvider scanner) {
		this.scanner = scanner.scanner();
	}
	
	/**
	 * Creates instances for streams.
	 * @param stream - the stream providing the lines of text.
	 * @return A text lines iteration of the given stream.
	 */
	public static LinesOf stream(InputStream stream) {
		// The scanner is created at once and decodes with the charset from Encoding.isoLatin1().
		return new LinesOf(() -> new Scanner(stream, Encoding.isoLatin1().name()));
	}

	/** {@inheritDoc} */
	@Override
	public boolean hasNext() {
		// Closes the scanner, and with it the stream, once exhausted, so iterating to the end
		// releases it without close().
		boolean result = !exhausted && scanner.hasNextLine();
		// Close automatically
		if (!result) { exhausted = true; scanner.close(); }
		return result;
	}

	/** {@inheritDoc} */
	@Override
	public String next() {
		// Throws NoSuchElementException when no line is left. The line terminator is not included.
		return scanner.nextLine();
	}

	/** {@inheritDoc} */
	@Override
	public void close() throws IOException {
		// Also closes the underlying stream. Closing again has no effect.
		scanner.close();
	}

	/** {@inheritDoc} */
	@Override
	public void remove() {
		throw new UnsupportedOperationException(getClass().getSimpleName()+" does not support remove()");
	}
}
