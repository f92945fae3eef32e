/*
 * Reads legacy .xls files with the jxl library and turns sheets into maps from zero-based row
 * index to cell texts. Every public method opens the file again through onWorkbook, which sets the
 * text encoding, parses the workbook and passes it to a converter lambda. sheetToMap then fills
 * one list per row.
 */
package com.pririto.werp.module.datenimport.excel.model.format;

import com.pririto.base.io.virtual.VirtualFile;
import com.pririto.werp.module.datenimport.excel.model.ExcelAlsMap;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import jxl.Sheet;
import jxl.Workbook;
import jxl.WorkbookSettings;
import jxl.read.biff.BiffException;

public class XlsAlsMap implements ExcelAlsMap {
	
	@Override
	public String nameDesErstenArbeitsblattesAus(VirtualFile exceldatei) throws IOException {
		// Index 0 is the first sheet in workbook order.
		return onWorkbook(exceldatei, workbook -> workbook.getSheet(0).getName());
	}
	
	@Override
	public Map<Integer, List<String>> erstesArbeitsblattAus(VirtualFile exceldatei) throws IOException {
		return onWorkbook(exceldatei, workbook -> sheetToMap(workbook.getSheet(0)));
	}
	
	@Override
	public Map<String, Map<Integer, List<String>>> alleArbeitsblätterAus(VirtualFile exceldatei) throws IOException {
		return onWorkbook(exceldatei, workbook -> {
			Map<String, Map<Integer, List<String>>> result = new HashMap<>();
			for (Sheet each : workbook.getSheets()) {
				Map<Integer, List<String>> sheetContent = sheetToMap(each);
				
				// The result is keyed by sheet name, so a later sheet with an equal name would
				// replace an earlier entry.
				result.put(each.getName(), sheetContent);
			}
			return result;
		});
	}
	
	@Override
	public Map<Integer, List<String>> spezifischesArbeitsblattAus(VirtualFile exceldatei, String arbeitsblattname) throws IOException {
		return onWorkbook(exceldatei, workbook -> {
			// jxl returns null for an unknown sheet name; that case is turned into the IOException
			// that the ExcelAlsMap contract describes.
			Sheet sheetForName = Optional.ofNullable(workbook.getSheet(arbeitsblattname)).orElseThrow(() -> new IOException("Kann Arbeitsblatt mit Namen " + arbeitsblattname + " nicht finden."));
			return sheetToMap(sheetForName);
		});
	}
	
	// === Hilfsfunktionen ===
	
	protected <RESULT> RESULT onWorkbook(VirtualFile exceldatei, WorkbookConverter<RESULT> converter) throws IOException {
		WorkbookSettings settings = new WorkbookSettings();
		// Fixes the encoding jxl uses to decode text in the file, so the result does not depend on
		// the platform default.
		settings.setEncoding("ISO-8859-15");
		
		try (InputStream input = exceldatei.getInputStream()) {
			Workbook workbook = Workbook.getWorkbook(input, settings);
			return converter.convert(workbook);
		} catch (BiffException e) {
			// BiffException, which jxl raises for content it cannot parse, is wrapped so that
			// callers deal only with IOException.
			throw new IOException(e);
		}
	}
	
	protected Map<Integer, List<String>> sheetToMap(Sheet sheet) {
		Map<Integer, List<String>> result = new HashMap<>();
		
		// Every row below getRows() gets an entry, even an empty one, and each list has
		// getColumns() entries; for example, 3 rows and 2 columns yield keys 0, 1 and 2 with two
		// strings each.
		for (int row = 0; row < sheet.getRows(); row++) {
			result.put(row, new ArrayList<>());
			
			for (int column = 0; column < sheet.getColumns(); column++) {
				// jxl's getCell takes the column first, then the row.
				result.get(row).add(sheet.getCell(column, row).getContents());
			}
		}
		
		return result;
	}
	
	@FunctionalInterface
	protected interface WorkbookConverter<RESULT> {
		/**
		 * The throws clause lets converter lambdas raise IOException, as the sheet-name lookup
		 * does.
		 */
		RESULT convert(Workbook workbook) throws IOException;
	}
	
}
