package com.pririto.base.io.reader;

import com.pririto.base.i18n.model.I18NResolvable;
import com.pririto.base.logging.LoggedObject;
import com.pririto.base.text.buffer.DirectChunkBuffer;

/**
 * Ein LineBuilder sammelt Zeilen und fügt diese so zusammen, dass mit jeder
 * hinzugefügten Zeile auch der Zeilenumbruch hinzugefügt wird - auch an das Ende
 * der letzten Zeile.
 *
 */
public class LineBuilder extends LoggedObject {
	/**
	 * @return Die Zeichenfolge, die das Betriebssystem als Zeilentrenner benutzt.
	 */
	public static String getPlatformLineSeparator() {
		// For example "\r\n" on Windows and "\n" on most other systems.
		return System.getProperty("line.separator");
	}
	
	/**
	 * @param zeilen Ein paar Zeilen Text
	 * @return Ein Linebuilder mit den Zeilen
	 */
	public static LineBuilder mit(String...zeilen) {
		// With no arguments the builder stays empty and getText returns "".
		LineBuilder result = new LineBuilder();
		
		for (String each : zeilen) {
			result.addLine(each);
		}
		
		return result;
	}
	
	/**
	 * Holds the lines joined by the separator; the trailing separator is not stored here.
	 */
	private final DirectChunkBuffer buffer;
	
	/**
	 * Erstellt einen neuen LineBuilder mit dem Zeilentrenner der Plattform.
	 */
	public LineBuilder() {
		this(getPlatformLineSeparator());
	}
	
	/**
	 * Erstellt einen neuen LineBuilder mit Trenner.
	 * 
	 * @param lineSeparator Eine beliebige Zeichenkette für den Trenner.
	 */
	public LineBuilder(String lineSeparator) {
		buffer = new DirectChunkBuffer(lineSeparator);
	}
	
	/**
	 * @return Der Trenner.
	 */
	public String getLineSeparator() {
		return buffer.getSeparator();
	}
	
	/**
	 * @return Der gesammelte Text des Builders, inkl. Zeilentrenner.
	 */
	public String getText() {
		return toString();
	}
	
	@Override
	public String toString() {
		StringBuilder result = new StringBuilder();
		
		result.append(buffer.toString());
		// Adds the break after the last line exactly once. With "\n", lines "a" and "b" give
		// "a\nb\n", and an empty builder gives "" rather than a lone separator.
		if (!buffer.isEmpty()) {
			result.append(getLineSeparator());
		}
		
		return result.toString();
	}
	
	/**
	 * Fügt eine lokalisierbare Zeile Text hinzu.
	 * 
	 * @param i18n
	 */
	public void addLine(I18NResolvable i18n) {
		addLine(i18n.resolvedText());
	}
	
	/**
	 * Fügt eine Zeile hinzu.
	 * 
	 * @param line
	 */
	public void addLine(String line) {
		buffer.add(line);
	}
	
	/**
	 * Fügt eine leere Zeile hinzu.
	 */
	public void addLine() {
		// An empty line still counts as a line and gets its own separator.
		addLine("");
	}
	
}
