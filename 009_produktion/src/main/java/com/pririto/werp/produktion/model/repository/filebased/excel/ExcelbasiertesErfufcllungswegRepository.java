/*
 * Builds Erfufcllungsweg objects from an Excel file in two ways. Linear ways come from rows of the
 * sheet "Lineare_Erfüllungswege", and each step named in a row is resolved through the injected
 * ArbeitsschrittRepository. Parallel ways come from the tables that
 * ParallelenErfufcllungswegEinlesen recognises and reads. That step repository must already hold
 * the steps when alle() runs, or names fail to resolve and are dropped.
 */
package com.pririto.werp.produktion.model.repository.filebased.excel;

import com.pririto.werp.domain.erfufcllung.schritt.Arbeitsschritt;
import com.pririto.werp.domain.erfufcllung.schritt.ArbeitsschrittRepository;
import com.pririto.werp.domain.erfufcllung.schritt.Erfufcllungsschritt;
import com.pririto.werp.domain.erfufcllung.weg.Erfufcllungsweg;
import com.pririto.werp.domain.erfufcllung.weg.ErfufcllungswegRepository;
import com.pririto.werp.domain.format.excel.Exceldatei;
import com.pririto.werp.model.repository.excelbased.ExcelbasiertesRepository;
import com.pririto.werp.periphery.datenimport.lader.ExcelLader;
import com.pririto.werp.produktion.engine.ParallelenErfufcllungswegEinlesen;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

/**
 * Verschafft den {@link Erfufcllungsweg}e ihre {@link Arbeitsschritt}e durch lokale Auflösung über {@link ArbeitsschrittRepository#fürIdentifierOderTätigkeit(String)}.
 *
 *
 */
public class ExcelbasiertesErfufcllungswegRepository extends ExcelbasiertesRepository<Erfufcllungsweg> implements ErfufcllungswegRepository
{
    private final ArbeitsschrittRepository arbeitsschritte;

	public ExcelbasiertesErfufcllungswegRepository(File datei, ExcelLader excel, ArbeitsschrittRepository arbeitsschritte) throws IOException
	{
		super(datei, excel, 0);
       
        this.arbeitsschritte = arbeitsschritte;
    }
	
    @Override
    public Iterable<Erfufcllungsweg> alle()
    {
        List<Erfufcllungsweg> result = new ArrayList<>();
		
		// Linear ways are added first and parallel ways after them, so result keeps that order. A
		// definition table that ParallelenErfufcllungswegEinlesen cannot turn into a way adds
		// nothing.
		interpretiert(zeilenAus("Lineare_Erfüllungswege"), 3, this::alsLinearerErfüllungsweg).forEach(result::add);

		ParallelenErfufcllungswegEinlesen paralleleWege = new ParallelenErfufcllungswegEinlesen(arbeitsschritte);
		Iterable<Exceldatei.Exceltabelle> definitionen = tabellenMitEigenschaft(paralleleWege::istErfüllungswegdefinition);

		for(Exceldatei.Exceltabelle each: definitionen) {
			paralleleWege.aus(each).ifPresent(result::add);
		}

		return result;
    }

	/**
	 * A row with a blank column C returns empty. Columns H through U (fourteen cells) hold step
	 * identifiers or activity names, and blank cells are skipped. Names the step repository cannot
	 * resolve are logged and left out, so the step sequence holds only the resolved steps, in
	 * column order.
	 */
	private Optional<Erfufcllungsweg> alsLinearerErfüllungsweg(Exceldatei.Excelzeile zeile)
	{
		String identifier = zeile.stringIn("C");
		
		if (identifier.isBlank()) return Optional.empty();

		String beschaffungskategorie = zeile.stringIn("D");
		String langschlüssel = zeile.stringIn("E");
		String beschreibung = zeile.stringIn("F");
		
		List<Arbeitsschritt> tätigkeiten = new ArrayList<>();
		int start = Exceldatei.Excelzeile.spaltenindexFür("H");
		int ende = Exceldatei.Excelzeile.spaltenindexFür("U");

		for(int i = start; i <= ende; i++)
		{
			String arbeitsschritt = zeile.stringIn(i);

			if (arbeitsschritt.isBlank()) continue;
			
			Optional<Arbeitsschritt> maybeSchritt = arbeitsschritte.fürIdentifierOderTätigkeit(arbeitsschritt);
			
			if (maybeSchritt.isEmpty()) getLogger().error(
				"Kann den Arbeitsschritt " + arbeitsschritt + " nicht auflösen."
			);
			else tätigkeiten.add(maybeSchritt.get());
		}

		Erfufcllungsweg result = new Erfufcllungsweg(
			identifier,
			beschaffungskategorie,
			langschlüssel,
			beschreibung,
			Erfufcllungsschritt.direkteSchrittfolgeAus(
				tätigkeiten,
				'H',
				zeile.name()
			)
		);
		
		return Optional.of(result);
	}
}
