/*
 * Excel content already loaded into nested maps: sheet name, then row key, then cell texts in
 * column order. The file object hands out table views built on demand over the same maps. Each
 * view numbers rows after a fixed count of header rows, and each row answers cell texts by column
 * index. Changing the header count yields a new file object over the same maps.
 */
package com.pririto.werp.periphery.datenimport.model;

import com.pririto.werp.domain.format.excel.Exceldatei;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Optional;

public class GeladeneExceldatei implements Exceldatei {

	/**
	 * Shared with every copy and table view made from this object; nothing here copies the maps.
	 */
	private final Map<String, Map<Integer, List<String>>> tabellen;
	/**
	 * Number of leading rows each table view skips before row counting starts.
	 */
	private final int kopfzeilen;
	private final String ersteTabelle;
	private final String dateiname;
	
	public GeladeneExceldatei(String dateiname, Map<String, Map<Integer, List<String>>> tabellen, String ersteTabelle, int kopfzeilen) {
		this.dateiname = dateiname;
		this.tabellen = tabellen;
		this.ersteTabelle = ersteTabelle;
		this.kopfzeilen = kopfzeilen;
	}
	
	@Override
	public String name() {
		return dateiname;
	}
	
	@Override
	public Exceldatei mitKopfzeilen(int zeilen) {
		// This object keeps its own header count; only the returned copy uses the new one.
		return new GeladeneExceldatei(dateiname, tabellen, ersteTabelle, zeilen);
	}
	
	@Override
	public Iterable<String> alleTabellennamen() {
		return tabellen.keySet();
	}
	
	@Override
	public Iterable<Exceltabelle> alleTabellen() {
		List<Exceltabelle> result = new ArrayList<>();
		tabellen.forEach( (name, daten) -> {
			GeladeneExceltabelle tabelle = new GeladeneExceltabelle(name, kopfzeilen, daten);
			result.add(tabelle);
		});
		
		return result;
	}
	
	@Override
	public Exceltabelle ersteTabelle() {
		return alsTabelle(ersteTabelle);
	}
	
	@Override
	public Optional<Exceltabelle> tabelleFür(String name) {
		// Checked first so that an unknown name gives empty and never reaches alsTabelle.
		if(!tabellen.containsKey(name))
			return Optional.empty();
		
		return Optional.of(alsTabelle(name));
	}

	protected GeladeneExceltabelle alsTabelle(String tabellenname) {
		return new GeladeneExceltabelle(tabellenname, kopfzeilen, tabellen.get(tabellenname));
	};
	
	public static class GeladeneExceltabelle implements Exceltabelle {

		private final String name;
		private final Map<Integer, List<String>> daten;
		private final int kopfzeilen;
		private final Tabellengruf6udfe größe;

		public GeladeneExceltabelle(String name, int kopfzeilen, Map<Integer, List<String>> daten) {
			this.name = name;
			this.kopfzeilen = kopfzeilen;
			
			this.daten = daten;
			
			// Row count is the largest row key, column count the widest row; an empty sheet gives
			// 0 and 0.
			int maximaleZeile = this.daten.keySet().stream().mapToInt(Integer::intValue).max().orElse(0);
			int maximaleSpalte = this.daten.values().stream().mapToInt(List::size).max().orElse(0);
			
			this.größe = new Tabellengruf6udfe(maximaleZeile, maximaleSpalte);
		}
		
		@Override
		public String name() {
			return name;
		};
		
		@Override
		public Tabellengruf6udfe größe() {
			return größe;
		};
		
		@Override
		public Iterable<Excelzeile> zeilenNachKopfzeilen() {
			List<Excelzeile> result = new ArrayList<>();
			
			boolean found = false;
			do {
				// Cursor is one past the rows found so far. With one header row and largest key 4,
				// cursors 1 to 3 read keys 2 to 4, and cursor 4 asks for key 5 and ends the loop.
				int cursor = result.size() + 1;
				Optional<Excelzeile> neueZeile = zeile(cursor);
				neueZeile.ifPresent(result::add);
				found = neueZeile.isPresent();
				
			} while(found);
			
			return result;
		} ;
		
		@Override
		public Optional<Excelzeile> zeile(int nachKopfzeilen) {
			// Zeilen werden ab dem Ende der Kopfzeilen gezählt; fehlende Zeilen sind leer
			int zeilenindex = kopfzeilen + nachKopfzeilen;
			// With 2 header rows, zeile(3) reads key 5; if the largest key is 4, the result is
			// empty.
			if(zeilenindex > größe.zeilen())
				return Optional.empty();
			
			return Optional.of(new GeladeneExcelzeile(name(), String.valueOf(zeilenindex), Optional.ofNullable(daten.get(zeilenindex)).orElseGet(Collections::emptyList)));
		};
		
		@Override
		public Optional<String> zellentext(Zellenkoordinate koordinate) {
			// The coordinate's row is counted after the header rows too, just like zeile.
			return this.zeile(koordinate.zeile())
					.map( ez -> ez.stringIn(koordinate.spalte()));
		};
	};
	
	public static class GeladeneExcelzeile implements Excelzeile {

		private final List<String> spalten;
		private final String name;
		private final String tabellenname;
		
		/**
		 * zeile passes the row key as text for the name.
		 */
		public GeladeneExcelzeile(String tabellenname, String name, List<String> spalten) {
			this.tabellenname = tabellenname;
			this.name = name;
			this.spalten = spalten;
		}

		@Override
		public String tabellenname() {
			return this.tabellenname;
		}
		
		@Override
		public String name() {
			return this.name;
		}
		
		@Override
		public String stringIn(int spalte) {
			// Columns at or past the list's end give an empty string rather than an exception.
			if(spalten.size() <= spalte)
				return "";
			
			return spalten.get(spalte);
		}
		
		@Override
		public int spalten() {
			return spalten.size();
		}
	};
}
