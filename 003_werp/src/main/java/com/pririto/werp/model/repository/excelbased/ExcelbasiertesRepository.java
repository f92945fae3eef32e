/*
 * Base for repositories that read from one spreadsheet, loaded once in the constructor. Subclasses
 * take rows from a named table, from the first table or from tables matching a predicate. They
 * then turn each row into a domain object through interpretiert, which drops rows whose conversion
 * yields an empty Optional.
 */
package com.pririto.werp.model.repository.excelbased;

import com.pririto.base.logging.LoggedObject;
import com.pririto.werp.domain.format.excel.Exceldatei;
import com.pririto.werp.domain.format.excel.Exceldatei.Excelzeile;
import com.pririto.werp.domain.format.excel.Exceldatei.Exceltabelle;
import com.pririto.werp.periphery.datenimport.lader.ExcelLader;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.StreamSupport;

/**
 * Allgemeine Vorgehensweise des Repositories ist bereits für alle
 * werp-Repositories implementiert, die als Excel-Dokument vorliegen.
 *
 * @param <Domänentyp>
 *            Typ der Domänen-Entität, die die Importdatei beschreibt.
 */
public abstract class ExcelbasiertesRepository<Domänentyp> extends LoggedObject {

	private final Exceldatei excel;

	/**
	 * Loading and the header count happen here, so an IOException surfaces on construction and all
	 * later calls share this one loaded file.
	 */
	public ExcelbasiertesRepository(File datei, ExcelLader excel, int anzahlKopfzeilen) throws IOException {
		this.excel = excel.ladenAus(datei).mitKopfzeilen(anzahlKopfzeilen);
	}

	protected Iterable<Excelzeile> zeilenAus(String tabellenname) {
		return zeilenAus(ed -> ed.tabelleFür(tabellenname));
	}

	protected Iterable<Excelzeile> zeilenAusErsterTabelle() {
		return zeilenAus(ed -> Optional.of(ed.ersteTabelle()));
	}

	protected Iterable<Exceltabelle> tabellenMitEigenschaft(Predicate<Exceltabelle> eigenschaft) {
		final List<Exceltabelle> result = new ArrayList<>();
		excel.alleTabellen().forEach(t -> {
			if (eigenschaft.test(t)) {
				result.add(t);
			}
		});
		return result;
	}

	/**
	 * A table that is not found yields an empty list, not an error, so an unknown name simply
	 * gives no rows.
	 */
	private Iterable<Excelzeile> zeilenAus(Function<Exceldatei, Optional<Exceltabelle>> tabelle) {
		return tabelle.apply(excel).map(t -> t.zeilenNachKopfzeilen()).orElseGet(Collections::emptyList);
	}

	protected Iterable<Domänentyp> interpretiert(Iterable<Excelzeile> zeilen, Function<Excelzeile, Optional<Domänentyp>> umwandlung) {
		return interpretiert(zeilen, 0, umwandlung);
	}

	/**
	 * kopfzeilen skips rows beyond those in zeilenNachKopfzeilen. For example, 5 rows with
	 * kopfzeilen 2 convert only the last 3, and the result is a finished list.
	 */
	protected Iterable<Domänentyp> interpretiert(Iterable<Excelzeile> zeilen, int kopfzeilen, Function<Excelzeile, Optional<Domänentyp>> umwandlung) {
		return StreamSupport.stream(zeilen.spliterator(), false).skip(kopfzeilen).map(umwandlung::apply).filter(Optional::isPresent).map(o -> o.get()).collect(Collectors.toList());
	}
}
