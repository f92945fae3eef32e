package com.pririto.werp.domain.format.csv;

import java.util.Optional;

/**
 * Diese Schnittstelle repräsentiert den Inhalt einer CSV-Datei.
 */
public interface CSVDatei
{
	String dateiname();

	Iterable<CSVZeile> zeilen();

	/**
	 * Diese Schnittstelle repräsentiert eine Zeile in einer CSV-Datei.
	 */
	interface CSVZeile
	{
		Optional<String> stringIn(int spaltenindex);

		/**
		 * A missing column and unparsable text both give an empty result. Text is not trimmed, so
		 * " 5" is also empty.
		 */
		default Optional<Integer> integerIn(int spaltenindex)
		{
			try
			{
				return stringIn(spaltenindex).map(Integer::parseInt);
			}
			catch(final NumberFormatException e)
			{
				return Optional.empty();
			}
		}
	}
}
