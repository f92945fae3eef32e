package com.pririto.base.io.reader;

import com.pririto.base.io.encoding.Encoding;
import com.pririto.base.io.virtual.VirtualFile;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/**
 * Factory, um aus Strings, VirtualFiles oder Files eine Liste mit Einzelzeilen des
 * Textes zu bekommen.
 *
 */
public final class LinesOf {
	private LinesOf() {}
	
	public static List<String> virtualFile(VirtualFile input) throws IOException {
		return virtualFile(input, Encoding.utf8());
	}
	
	/**
	 * @param input Eine Datei innerhalb einer VirtualFileSystem
	 * @param encoding Das Encoding, in dem die Datei vorliegt
	 * @return Alle Zeilen der Datei
	 * @throws IOException
	 */
	public static List<String> virtualFile(VirtualFile input, Charset encoding) throws IOException {
		try (InputStreamReader reader = new InputStreamReader(input.getInputStream(), encoding)) {
			// The Scanner closes the reader when readFrom finishes.
			return readFrom(() -> new Scanner(reader));
		} catch (UncheckedIOException e) {
			throw e.getCause();
		}
	}
	
	/**
	 * @param input Eine Datei
	 * @return Alle Zeilen der Datei in UTF-8 Kodierung
	 * @throws IOException
	 */
	public static List<String> textFile(File input) throws IOException {
		// The Scanner reads the file as UTF-8.
		try (Scanner scanner = new Scanner(input, "utf-8")) {
			return readFrom(() -> scanner);
		} catch (UncheckedIOException e) {
			throw e.getCause();
		}
	}
	
	/**
	 * @param input Ein Text
	 * @return Die Liste der Einzelzeilen des Textes
	 */
	public static List<String> string(String input) {
		return readFrom(() -> new Scanner(input));
	}
	
	/**
	 * @param source Eine Sache, aus der ein Scanner erstellt werden kann
	 * @return Alle Einzelzeilen der Sache als String-Liste
	 */
	protected static List<String> readFrom(ScannerProvider source) {
		// Scanner does not throw read errors itself; an IOException from the source ends the
		// reading early and is rethrown as UncheckedIOException, which the file readers unwrap.
		try (Scanner scanner = source.scanner()) {
			List<String> result = new ArrayList<String>();
			
			while (scanner.hasNextLine()) {
				// Splits on "\n", "\r\n" and "\r" without keeping them. "a\nb\n" gives ["a", "b"],
				// with no trailing empty entry; "" gives an empty list.
				result.add(scanner.nextLine());
			}
			
			IOException readError = scanner.ioException();
			if (readError != null) {
				throw new UncheckedIOException(readError);
			}
			
			return result;
		}
	}
	
	
	private static interface ScannerProvider {
		/**
		 * @return Ein Scanner, mit dem alle Daten dieser Sache gelesen werden.
		 */
		Scanner scanner();
	}
}
