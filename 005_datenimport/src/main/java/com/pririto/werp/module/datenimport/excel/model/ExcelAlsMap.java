package com.pririto.werp.module.datenimport.excel.model;

import com.pririto.base.io.virtual.VirtualFile;

import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * Konvertiert Exceldateien in Maps (Zeile, Liste der Zellinhalte).
 */
public abstract interface ExcelAlsMap {
	
	/**
	 * @return Namen des ersten enthaltenen Arbeitsblatts in der übergebenen Datei.
	 */
	public abstract String nameDesErstenArbeitsblattesAus(final VirtualFile exceldatei) throws IOException;
	
	/**
	 * Konvertiert das erste Arbeitsblatt der Datei in eine Map.
	 * <p>
	 * Die Zeilennummern sind die Keys der Map, die Zellinhalte einer Zeile stehen als Liste in den Werten.
	 * 
	 * @return Erstes Arbeitsblatt der Exceldatei.
	 * @throws IOException
	 *             Tritt auf, wenn die Exceldatei nicht gelesen werden konnte.
	 */
	public abstract Map<Integer, List<String>> erstesArbeitsblattAus(final VirtualFile exceldatei) throws IOException;
	
	/**
	 * Konvertiert das benannte Arbeitsblatt der Datei in eine Map.
	 * <p>
	 * Die Zeilennummern sind die Keys der Map, die Zellinhalte einer Zeile stehen als Liste in den Werten.
	 * 
	 * @return Das Arbeitsblatt mit dem übergebenen Namen.
	 * @throws IOException
	 *             Tritt auf, wenn die Exceldatei nicht gelesen werden konnte oder das Arbeitsblatt nicht existiert.
	 */
	public abstract Map<Integer, List<String>> spezifischesArbeitsblattAus(final VirtualFile exceldatei, final String arbeitsblattname) throws IOException;
	
	/**
	 * Konvertiert alle Arbeitsblätter der Datei in jeweils eine Map.
	 * <p>
	 * Die Zeilennummern sind die Keys der inneren Map, die Zellinhalte einer Zeile stehen als Liste in den Werten.
	 * 
	 * @return Ein Eintrag für alle Arbeitsblätter in der Exceldatei, kann leer sein, Schlüssel ist Name des Arbeitsblatts.
	 * @throws IOException
	 *             Tritt auf, wenn die Exceldatei nicht gelesen werden konnte.
	 */
	public abstract Map<String, Map<Integer, List<String>>> alleArbeitsblätterAus(final VirtualFile exceldatei) throws IOException;
}
