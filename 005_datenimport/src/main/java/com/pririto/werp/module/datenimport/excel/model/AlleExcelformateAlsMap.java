/*
 * Dispatches every ExcelAlsMap call to a parser chosen by the file name suffix: names ending in
 * .xls, in any case, use the legacy supplier and all other names use the current one.
 * mitStandardformaten wires XlsxAlsMap as the current format and XlsAlsMap as the legacy one.
 * Because those suppliers are constructor references, each call builds a new parser, so no parser
 * state carries over between files or calls.
 */
package com.pririto.werp.module.datenimport.excel.model;

import com.pririto.base.io.virtual.VirtualFile;
import com.pririto.base.logging.LoggedObject;
import com.pririto.werp.module.datenimport.excel.model.format.XlsAlsMap;
import com.pririto.werp.module.datenimport.excel.model.format.XlsxAlsMap;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

public class AlleExcelformateAlsMap extends LoggedObject implements ExcelAlsMap {
	
	/** @return Konvertierbare Formate im Datenimport. */
	public static AlleExcelformateAlsMap mitStandardformaten() {
		return new AlleExcelformateAlsMap(XlsxAlsMap::new, XlsAlsMap::new);
	}
	
	/** Implementierung für das aktuelle Dateiformat. */
	private final Supplier<ExcelAlsMap> aktuellesFormat;
	/** Implementierung für das alte Dateiformat (.xls). */
	private final Supplier<ExcelAlsMap> legacyFormat;
	
	/**
	 * The suppliers are not checked here; a null one fails only when a file of its format is first
	 * parsed.
	 */
	public AlleExcelformateAlsMap(Supplier<ExcelAlsMap> aktuellesFormat, Supplier<ExcelAlsMap> legacyFormat) {
		this.aktuellesFormat = aktuellesFormat;
		this.legacyFormat = legacyFormat;
	}
	
	@Override
	public String nameDesErstenArbeitsblattesAus(VirtualFile exceldatei) throws IOException {
		// The supplier is asked again on every call; the other three overrides follow the same
		// pattern of choosing, getting and delegating.
		return konvertiererFür(exceldatei.getName())
				.get()
				.nameDesErstenArbeitsblattesAus(exceldatei);
	}
	
	@Override
	public Map<Integer, List<String>> erstesArbeitsblattAus(VirtualFile exceldatei) throws IOException {
		return konvertiererFür(exceldatei.getName())
				.get()
				.erstesArbeitsblattAus(exceldatei);
	}
	
	@Override
	public Map<Integer, List<String>> spezifischesArbeitsblattAus(VirtualFile exceldatei, String arbeitsblattname) throws IOException {
		return konvertiererFür(exceldatei.getName())
				.get()
				.spezifischesArbeitsblattAus(exceldatei, arbeitsblattname);
	}
	
	@Override
	public Map<String, Map<Integer, List<String>>> alleArbeitsblätterAus(VirtualFile exceldatei) throws IOException {
		return konvertiererFür(exceldatei.getName())
				.get()
				.alleArbeitsblätterAus(exceldatei);
	}
	
	/**
	 * Names shorter than four characters give a negative start offset, for which regionMatches
	 * returns false instead of throwing, so a name like "ab" goes to the current format.
	 */
	protected Supplier<ExcelAlsMap> konvertiererFür(String dateiname) {
		// The suffix check ignores case. "a.xls" or "A.XLS" goes to the legacy parser, while
		// "a.xlsx" or a name with no extension go to the current format.
		if (dateiname.regionMatches(true, dateiname.length() - 4, ".xls", 0, 4))
			return legacyFormat;
		else
			return aktuellesFormat;
	}
	
}
