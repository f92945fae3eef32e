/*
 * Loads one Excel workbook from the automation demo scenario through a file-based loader set up
 * with the standard formats, then hands the loaded workbook to the checklist reader for
 * conversion; it runs on its own from main.
 */
package com.pririto.werp.produktion;

import com.pririto.base.io.virtual.local.LocalVirtualFile;
import com.pririto.werp.domain.format.excel.Exceldatei;
import com.pririto.werp.module.datenimport.excel.lader.DateibasierterExcelLader;
import com.pririto.werp.module.datenimport.excel.model.AlleExcelformateAlsMap;
import com.pririto.werp.produktion.convert.AutomatisierungsstufccklistenEinlesen;

import java.io.IOException;

/**
 * Directly reads a specific Excel file and converts its data.
 */
public class AutomatisierungEinlesen {

	/**
	 * Directory prefix for the input file; main appends a slash and the workbook name.
	 */
	private static final String szenario = "demodata/automatisierung";

	public static void main(String[] args) throws IOException {
		AlleExcelformateAlsMap alleformate = AlleExcelformateAlsMap.mitStandardformaten();
		DateibasierterExcelLader excel = new DateibasierterExcelLader(alleformate);

		// The same loader instance is passed to the reader below, so loading here and reading
		// later share one format map.
		Exceldatei exceldaten = excel.ladenAus(new LocalVirtualFile(szenario + "/Beschickung_EB_Nummern - V2.xlsx"));

		AutomatisierungsstufccklistenEinlesen einlesen = new AutomatisierungsstufccklistenEinlesen(
            null, excel
		);

		einlesen.ausDatei(exceldaten);
	}
}
