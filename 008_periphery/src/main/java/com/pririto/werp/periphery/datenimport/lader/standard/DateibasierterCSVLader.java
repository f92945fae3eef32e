/*
 * Reads a text file line by line and splits each trimmed line on a separator. It returns a
 * CSVDatei that serves the collected rows and the file's name. The whole file is read and the
 * Scanner closed before the result is built.
 */
package com.pririto.werp.periphery.datenimport.lader.standard;

import com.pririto.base.io.virtual.VirtualFile;
import com.pririto.base.logging.LoggedObject;
import com.pririto.werp.domain.format.csv.CSVDatei;
import com.pririto.werp.periphery.datenimport.lader.CSVLader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.Scanner;

public class DateibasierterCSVLader extends LoggedObject implements CSVLader {

	/**
	 * String.split treats this as a regular expression, so a separator such as | or . has to be
	 * escaped.
	 */
	private final String separator;
	
	public DateibasierterCSVLader() {
		this(";");
	};
	
	public DateibasierterCSVLader(String separator) {
		this.separator = separator;
	} ;
	
	@Override
	public CSVDatei ladenAus(VirtualFile datei) throws IOException {
		List<CSVDatei.CSVZeile> result = new ArrayList<>();
		
		try(Scanner einlesen = new Scanner(datei.getReader())){
			while(einlesen.hasNextLine()) {
				String zeile = einlesen.nextLine().trim();
				// Split drops trailing empty fields, so "a;;" gives one part and columns 1 and 2
				// come back empty.
				String[] teile = zeile.split(separator);
				
				CSVDatei.CSVZeile ergebnis = new CSVDatei.CSVZeile() {
					@Override
					public Optional<String> stringIn(int spalte) {
						// Negative or too-high columns give empty; a blank line still splits into
						// one empty part, so its column 0 is an empty string.
						if (spalte >= 0 && spalte < teile.length)
							return Optional.of(teile[spalte].trim());
						
						return Optional.empty();
					};
				};
				
				result.add(ergebnis);
			} ;
			// Scanner keeps read errors to itself; without this the file would end early unnoticed.
			if (einlesen.ioException() != null) throw einlesen.ioException();
		};
		
		return new CSVDatei() {
			@Override
			public Iterable<CSVZeile> zeilen() {
				return result;
			};
			
			@Override
			public String dateiname() {
				return datei.getName();
			};
		};
	};
}
