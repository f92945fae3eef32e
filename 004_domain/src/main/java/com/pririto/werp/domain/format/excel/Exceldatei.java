/*
 * Read-only view of spreadsheet files: a file yields tables, a table yields rows and cell texts
 * addressed by zero-based coordinates, and a row yields texts and integers by column index or
 * column letter. The default methods build text checks and number parsing on a few abstract
 * accessors, so implementations only supply raw cell and row access. The size and coordinate
 * records are plain values that return new instances instead of changing state.
 */
package com.pririto.werp.domain.format.excel;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

/**
 * Ein interner Zugriff auf Dateien mit Excel-Tabellen
 */
public interface Exceldatei
{
	String name();

	/**
	 * Gibt eine neue Instanz zurück, in der die angegebene Anzahl von Kopfzeilen nicht gelesen wird.
	 */
	Exceldatei mitKopfzeilen(int kopfzeilen);

	/**
	 * Liefert alle Tabellen dieser Datei
	 */
	Iterable<Exceltabelle> alleTabellen();

	Exceltabelle ersteTabelle();

	Iterable<String> alleTabellennamen();

	Optional<Exceltabelle> tabelleFür(String tabellenname);

	/**
	 * Repräsentation einer Excel-Tabelle
	 */
	interface Exceltabelle
	{
		String name();

		/**
		 * Liefert die Größe der Tabelle
		 */
		Tabellengruf6udfe größe();

		Iterable<Excelzeile> zeilenNachKopfzeilen();

		Optional<Excelzeile> zeile(final int index);

		Optional<String> zellentext(final Zellenkoordinate koordinate);

		default String zellentextOderLeer(final Zellenkoordinate koordinate)
		{
			return this.zellentext(koordinate).orElse("");
		}

		default Optional<String> zellentext(final int zeile, final int spalte)
		{
			return this.zellentext(new Zellenkoordinate(zeile, spalte));
		}

		/**
		 * The cell text is trimmed before the comparison but erwartet is not, so an expected value
		 * with surrounding spaces never matches.
		 */
		default boolean zellentextIst(final String erwartet, final Zellenkoordinate koordinate)
		{
			return erwartet.equals(this.zellentextOderLeer(koordinate)
				.trim());
		}

		/**
		 * Treats missing cells and whitespace-only cells alike as empty, because a missing text
		 * becomes "" and the present text is trimmed.
		 */
		default boolean zelleIstLeer(final Zellenkoordinate koordinate)
		{
			return zellentextIst("", koordinate);
		}
	}

	/**
	 * Repräsentation einer Zeile einer Excel-Tabelle, wobei erste Spalte Index 0 hat.
	 */
	interface Excelzeile
	{
		String tabellenname();

		String name();

		/**
		 * Wenn der Spaltenindex nicht im Inhalt der Zeile enthalten ist, wird ein leerer String
		 * geliefert.
		 */
		String stringIn(int spaltenindex);

		int spalten();

		default String stringIn(String spaltenkennung)
		{
			return this.stringIn(spaltenindexFür(spaltenkennung));
		}

		/**
		 * Only the first character counts, case-insensitively: "c" gives 2 and "AB" gives 0, while
		 * null or blank gives -1.
		 */
		static int spaltenindexFür(String spaltenkennung)
		{
			if(null == spaltenkennung || spaltenkennung.isBlank())
			{
				return -1;
			}

			final char ersterBuchstabe = spaltenkennung.toUpperCase()
				.charAt(0);
			return ersterBuchstabe - 'A';
		}

		/**
		 * Returns exactly spalten() entries in column order.
		 */
		default List<String> alsTextliste()
		{
			final List<String> result = new ArrayList<>();

			for(int spalte = 0; spalte < this.spalten(); spalte++)
			{
				result.add(this.stringIn(spalte));
			}

			return result;
		}

		default Optional<Integer> integerIn(String spaltenkennung)
		{
			return this.integerIn(spaltenindexFür(spaltenkennung));
		}

		/**
		 * A missing column yields "", which parseInt rejects, so it ends up as empty just like
		 * non-numeric text.
		 */
		default Optional<Integer> integerIn(int index)
		{
			try
			{
				return Optional.of(this.intIn(index));
			}
			catch(final NumberFormatException e)
			{
				return Optional.empty();
			}
		}

		/**
		 * Rethrows with the row name, column index and table name added so the failing cell can be
		 * found; the original exception is not attached as a cause.
		 */
		default int intIn(int index)
		{
			try
			{
				return Integer.parseInt(this.stringIn(index));
			}
			catch(final NumberFormatException e)
			{
				throw new NumberFormatException(
					e.getMessage() + " in row " + this.name() + " and column " + index + " in Tabelle "
						+ this.tabellenname());
			}
		}
	}

	/**
	 * Repräsentation der Größe einer Tabelle
	 */
	record Tabellengruf6udfe(int zeilen, int spalten)
	{
		/**
		 * Builds the whole list eagerly in row-major order, e.g. 2 rows and 3 columns give (0,0),
		 * (0,1), (0,2), (1,0), (1,1), (1,2); zero rows or columns give an empty list.
		 */
		public Iterable<Zellenkoordinate> alleZellen()
		{
			final List<Zellenkoordinate> result = new ArrayList<>();

			for(int zeile = 0; zeile < this.zeilen; zeile++)
			{
				for(int spalte = 0; spalte < this.spalten; spalte++)
				{
					result.add(new Zellenkoordinate(zeile, spalte));
				}
			}
			return result;
		}
	}

	/**
	 * Koordinate in einer Excel-Tabelle, wobei Zeile und Spalte bei Null beginnen
	 */
	record Zellenkoordinate(int zeile, int spalte)
	{
		public static final Zellenkoordinate linksOben = new Zellenkoordinate(0, 0);

		public Zellenkoordinate rechtsDaneben()
		{
			return horizontalVersetzt(1);
		}

		public Zellenkoordinate linksDaneben()
		{
			return horizontalVersetzt(-1);
		}

		/**
		 * No bounds are checked, so offsets can produce negative indices, e.g.
		 * linksOben.linksDaneben() is (0,-1).
		 */
		public Zellenkoordinate horizontalVersetzt(int spaltenoffset)
		{
			return new Zellenkoordinate(zeile, spalte + spaltenoffset);
		}

		public Zellenkoordinate darüber()
		{
			return vertikalVersetzt(-1);
		}

		public Zellenkoordinate darunter()
		{
			return vertikalVersetzt(1);
		}

		public Zellenkoordinate vertikalVersetzt(int zeilenoffset)
		{
			return new Zellenkoordinate(zeile + zeilenoffset, spalte);
		}
	}
}
