/*
 * Loads an Excel file into a GeladeneExceldatei. It asks the parser for the first sheet's name and
 * for the contents of all sheets, then combines both with the file name.
 */
package com.pririto.werp.module.datenimport.excel.lader;

import com.pririto.base.io.virtual.VirtualFile;
import com.pririto.base.logging.LoggedObject;
import com.pririto.werp.domain.format.excel.Exceldatei;
import com.pririto.werp.module.datenimport.excel.model.ExcelAlsMap;
import com.pririto.werp.periphery.datenimport.lader.ExcelLader;
import com.pririto.werp.periphery.datenimport.model.GeladeneExceldatei;

import java.io.IOException;
import java.util.List;
import java.util.Map;

public class DateibasierterExcelLader extends LoggedObject implements ExcelLader {
	private final ExcelAlsMap parser;
	
	public DateibasierterExcelLader(ExcelAlsMap parser) {
		this.parser = parser;
		
	}
	
	@Override
	public Exceldatei ladenAus(VirtualFile datei) throws IOException {
		// With the shown parsers, each of these two calls opens its own input stream, so the file
		// is parsed twice and the VirtualFile must be readable more than once.
		String ersteTabelle = parser.nameDesErstenArbeitsblattesAus(datei);
		Map<String, Map<Integer, List<String>>> alleTabelleninhalte = parser.alleArbeitsblätterAus(datei);
		
		return new GeladeneExceldatei(datei.getName(), alleTabelleninhalte, ersteTabelle, 0);
	}

}
