/*
 * Reads .xlsx files with the fastexcel reader and turns sheets into maps from row number to raw
 * cell values. onWorkbook opens the stream and the workbook together and closes both once the
 * converter returns, so each public call parses the file again. sheetToMap streams the rows of one
 * sheet. Unlike the .xls parser, the keys come from each row's own getRowNum, and rows that yield
 * no cells are left out.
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
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.dhatim.fastexcel.reader.Cell;
import org.dhatim.fastexcel.reader.ReadableWorkbook;
import org.dhatim.fastexcel.reader.Row;
import org.dhatim.fastexcel.reader.Sheet;

public class XlsxAlsMap implements ExcelAlsMap {
	
	@Override
	public String nameDesErstenArbeitsblattesAus(VirtualFile exceldatei) throws IOException {
		return onWorkbook(exceldatei, workbook -> workbook.getFirstSheet().getName());
	}
	
	@Override
	public Map<Integer, List<String>> erstesArbeitsblattAus(VirtualFile exceldatei) throws IOException {
		return onWorkbook(exceldatei, workbook -> sheetToMap(workbook.getFirstSheet()));
	}
	
	@Override
	public Map<String, Map<Integer, List<String>>> alleArbeitsblätterAus(VirtualFile exceldatei) throws IOException {
		return onWorkbook(exceldatei, workbook -> {
			Map<String, Map<Integer, List<String>>> result = new HashMap<>();
			// The sheet stream is collected into a list before the loop; as in the .xls parser,
			// the map is keyed by sheet name.
			for (Sheet each : workbook.getSheets().collect(Collectors.toList())) {
				Map<Integer, List<String>> sheetContent = sheetToMap(each);
				
				result.put(each.getName(), sheetContent);
			}
			return result;
		});
	}
	
	@Override
	public Map<Integer, List<String>> spezifischesArbeitsblattAus(VirtualFile exceldatei, String arbeitsblattname) throws IOException {
		// findSheet returns an Optional, so a missing name becomes an IOException thrown inside
		// the converter, which the WorkbookConverter throws clause permits.
		return onWorkbook(exceldatei, workbook -> sheetToMap(workbook.findSheet(arbeitsblattname).orElseThrow(() -> new IOException("Kann Arbeitsblatt mit Namen " + arbeitsblattname + " nicht finden."))));
	}

	// === Hilfsfunktionen ===
	
	protected <RESULT> RESULT onWorkbook(VirtualFile exceldatei, WorkbookConverter<RESULT> converter) throws IOException {
		// Resources close in reverse order, the workbook first and then the stream, so the
		// converter must finish all reading before it returns.
		try (InputStream input = exceldatei.getInputStream(); ReadableWorkbook workbook = new ReadableWorkbook(input)) {
			return converter.convert(workbook);
		}
	}
	
	protected Map<Integer, List<String>> sheetToMap(Sheet sheet) throws IOException {
		Map<Integer, List<String>> result = new HashMap<>();
		
		// Row-Stream wird nur zum Füllen der Map geöffnet und danach geschlossen:
		try (Stream<Row> rows = sheet.openStream()) {
			rows.forEach(r -> {
				List<String> cellContent = new ArrayList<>();
				for (Cell cell : r) {
					// A null cell, like a cell without a raw value, becomes an empty string, so
					// the cells after it keep their positions in the list.
					if (cell == null) {
						cellContent.add("");
						continue;
					}
					
					// The raw value is the text stored in the file, not a formatted display value.
					String rawValue = cell.getRawValue();
					if (rawValue == null) {
						cellContent.add("");
						continue;
					}
					
					cellContent.add(cell.getRawValue());
				}
				
				// Rows without cells get no key, so the keys can have gaps; data in rows 1 and 3
				// alone gives exactly those two keys.
				if (!cellContent.isEmpty()) {
					result.put(r.getRowNum(), cellContent);
				}
			});
		}
		
		return result;
	}
	
	@FunctionalInterface
	protected interface WorkbookConverter<RESULT> {
		RESULT convert(ReadableWorkbook workbook) throws IOException;
	}
}
