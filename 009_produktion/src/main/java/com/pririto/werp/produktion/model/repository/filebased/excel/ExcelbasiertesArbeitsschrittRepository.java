/*
 * Reads Arbeitsschritt objects row by row from the sheet "Tätigkeiten" of an Excel file through
 * the inherited ExcelbasiertesRepository helpers. alle() hands each row to alsArbeitsschritt,
 * which reads columns A to E, and bedingungAus turns the column E text into an optional Bedingung.
 */
package com.pririto.werp.produktion.model.repository.filebased.excel;

import com.pririto.base.logging.LoggedObject;
import com.pririto.base.text.transformation.Without;
import com.pririto.werp.domain.erfufcllung.schritt.Arbeitsschritt;
import com.pririto.werp.domain.erfufcllung.schritt.ArbeitsschrittRepository;
import com.pririto.werp.domain.format.excel.Exceldatei;
import com.pririto.werp.model.repository.excelbased.ExcelbasiertesRepository;
import com.pririto.werp.periphery.datenimport.lader.ExcelLader;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.Optional;

/**
 * Lädt {@link Arbeitsschritt}e aus der Excel-Tabelle.
 *
 *
 */
public class ExcelbasiertesArbeitsschrittRepository extends ExcelbasiertesRepository<Arbeitsschritt> implements ArbeitsschrittRepository
{
	public ExcelbasiertesArbeitsschrittRepository(File datei, ExcelLader excel) throws IOException
	{
		super(datei, excel, 9);
	}
	
	@Override
    public Iterable<Arbeitsschritt> alle()
    {
		return interpretiert(zeilenAus("Tätigkeiten"), this::alsArbeitsschritt);
    }

	/**
	 * A row with a blank column B returns empty. Column D counts as vorziehbar only for "ja" in
	 * any case, so "Ja" or "JA" give true, while "nein" or a blank cell give false.
	 */
	private Optional<Arbeitsschritt> alsArbeitsschritt(Exceldatei.Excelzeile zeile)
	{
		String nummer = zeile.stringIn("A");
		String tätigkeit = zeile.stringIn("B");

		if (tätigkeit.isBlank()) return Optional.empty();
		
		String beschreibung = zeile.stringIn("C");
		boolean istVorziehbar = "ja".equalsIgnoreCase(zeile.stringIn("D"));
		Optional<Arbeitsschritt.Bedingung> bedingung = bedingungAus(zeile.stringIn("E"));
		
		Arbeitsschritt result = new Arbeitsschritt(
			nummer,
			Without.lineBreaks(tätigkeit),
			Collections.emptyList(),
			istVorziehbar,
			beschreibung,
			bedingung
		);

		return Optional.of(result); 
	}

	protected static Optional<Arbeitsschritt.Bedingung> bedingungAus(String text) {
		if (text == null || text.isBlank()) return Optional.empty();
		
		// With Java's split, "Farbe = rot" gives two parts, trimmed to "Farbe" and "rot". "a=b=c"
		// gives three parts and "Farbe=" gives one, because trailing empty strings are dropped, so
		// both are logged and return empty.
		String[] parts = text.split("=");
		
		if (parts.length != 2) {
			LoggedObject.getStaticLogger().warn(
				"Die gegebene Bedingung " + text + " wurde nicht korrekt erkannt."
			);
			return Optional.empty();
		}

		String eigenschaft = parts[0].trim();
		String wert = parts[1].trim();

		return Optional.of(new Arbeitsschritt.Bedingung(eigenschaft, wert));
	}
}
