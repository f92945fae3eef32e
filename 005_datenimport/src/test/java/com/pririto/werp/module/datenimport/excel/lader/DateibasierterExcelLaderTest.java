/*
 * Builds one .xlsx and one .xls workbook in a temporary directory from the same row lists and
 * loads each through a DateibasierterExcelLader with the standard formats. The two tests then
 * compare sheet names, the texts of columns A to C row by row, single cells and the rows left
 * after one header row. Expected rows come from texte(..) over the source lists, and actual rows
 * come from zeilen(..) over the loaded table.
 */
package com.pririto.werp.module.datenimport.excel.lader;

import com.pririto.werp.domain.format.excel.Exceldatei;
import com.pririto.werp.domain.format.excel.Exceldatei.Exceltabelle;
import com.pririto.werp.module.datenimport.excel.model.AlleExcelformateAlsMap;
import com.pririto.werp.periphery.datenimport.lader.ExcelLader;
import jxl.Workbook;
import jxl.WorkbookSettings;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;
import org.dhatim.fastexcel.Worksheet;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import static org.junit.jupiter.api.Assertions.assertEquals;

/**
 * Liest in diesem Test erzeugte Arbeitsmappen (.xlsx mit fastexcel, .xls mit jxl) über den
 * {@link DateibasierterExcelLader} mit den Standardformaten, wie der Datenimport es tut.
 * <p>
 * Festgehalten wird, wie die beiden Leser die Zeilen nummerieren: der .xlsx-Leser zählt die Blattzeilen ab 1,
 * der .xls-Leser ab 0, {@code Exceltabelle.zeile(..)} aber ab 1. Bei .xls ist die erste Blattzeile deshalb nicht
 * erreichbar und jede weitere liegt eine Nummer tiefer als bei .xlsx.
 */
class DateibasierterExcelLaderTest {
    /** Blattzeilen 1 bis 3 des ersten Arbeitsblattes; Zahlen werden als Zahlenzellen geschrieben. */
    private static final List<List<Object>> tätigkeiten = List.of(
            List.of("Nummer", "Tätigkeit", "Bedingung"),
            List.of(10, "Kanten", "Material = Stahl"),
            List.of(20, "Schweißen", ""));
    /**
     * Has only two columns, so the expected texts pad column C with an empty string.
     */
    private static final List<List<Object>> stückliste = List.of(
            List.of("Position", "Anzahl"),
            List.of(1, 4),
            List.of(2, 8));

    /**
     * JUnit injects a temporary directory here and removes it after the test, so each test writes
     * its workbook to a fresh place.
     */
    @TempDir
    Path verzeichnis;

    private final ExcelLader lader = new DateibasierterExcelLader(AlleExcelformateAlsMap.mitStandardformaten());

    @Test
    void xlsxZähltBlattzeilenAbEins() throws IOException {
        Exceldatei datei = lader.ladenAus(xlsx());

        assertEquals("Mappe.xlsx", datei.name());
        // namen(..) turns the names into a set, so the order in which the loader lists the sheets
        // does not matter.
        assertEquals(Set.of("Tätigkeiten", "Stückliste"), namen(datei.alleTabellennamen()));
        Exceltabelle tabelle = datei.ersteTabelle();
        assertEquals("Tätigkeiten", tabelle.name());
        // No header rows have been set yet, so all three sheet rows are expected, including the
        // header row.
        assertEquals(texte(tätigkeiten), zeilen(tabelle));
        // Row 3 is the third sheet row (20, "Schweißen", ""), and column index 1 picks its second
        // value.
        assertEquals(Optional.of("Schweißen"), tabelle.zellentext(3, 1));
        // Kopfzeilen werden übersprungen, Zeile 1 ist dann die erste Datenzeile:
        Exceltabelle nachKopf = datei.mitKopfzeilen(1).tabelleFür("Stückliste").orElseThrow();
        // With one header row skipped, zeile(1) is sheet row 2 (1, 4), so column B gives 4.
        assertEquals(Optional.of(4), nachKopf.zeile(1).orElseThrow().integerIn("B"));
        assertEquals(texte(stückliste.subList(1, 3)), zeilen(nachKopf));
    }

    @Test
    void xlsErreichtDieErsteBlattzeileNicht() throws IOException, WriteException {
        Exceldatei datei = lader.ladenAus(xls());

        assertEquals("Mappe.xls", datei.name());
        assertEquals(Set.of("Tätigkeiten", "Stückliste"), namen(datei.alleTabellennamen()));
        Exceltabelle tabelle = datei.ersteTabelle();
        assertEquals("Tätigkeiten", tabelle.name());
        // Dieselben Zellentexte wie bei .xlsx, aber ohne Blattzeile 1 und jeweils eine Zeilennummer tiefer:
        assertEquals(texte(tätigkeiten.subList(1, 3)), zeilen(tabelle));
        // Row 2 reaches sheet row 3 here, so it gives the same text that row 3 gives for .xlsx.
        assertEquals(Optional.of("Schweißen"), tabelle.zellentext(2, 1));
        Exceltabelle nachKopf = datei.mitKopfzeilen(1).tabelleFür("Stückliste").orElseThrow();
        // The skipped header row is sheet row 2, so zeile(1) is sheet row 3 (2, 8), and column B
        // gives 8.
        assertEquals(Optional.of(8), nachKopf.zeile(1).orElseThrow().integerIn("B"));
        // Only sheet row 3 remains after the header row.
        assertEquals(texte(stückliste.subList(2, 3)), zeilen(nachKopf));
    }

    private File xlsx() throws IOException {
        File result = verzeichnis.resolve("Mappe.xlsx").toFile();
        try (OutputStream out = new FileOutputStream(result)) {
            // The second and third arguments are the application name and version written into the
            // workbook.
            org.dhatim.fastexcel.Workbook mappe = new org.dhatim.fastexcel.Workbook(out, "Test", "1.0");
            schreibeXlsx(mappe.newWorksheet("Tätigkeiten"), tätigkeiten);
            schreibeXlsx(mappe.newWorksheet("Stückliste"), stückliste);
            // finish() completes the workbook on the stream, so it must run before the try block
            // closes the stream.
            mappe.finish();
        }
        return result;
    }

    /**
     * fastexcel takes the row first and then the column, both counted from 0. Any value that is
     * not a Number is cast to String, which holds for every value in the two lists.
     */
    private static void schreibeXlsx(Worksheet blatt, List<List<Object>> zeilen) {
        for (int zeile = 0; zeile < zeilen.size(); zeile++) {
            for (int spalte = 0; spalte < zeilen.get(zeile).size(); spalte++) {
                Object wert = zeilen.get(zeile).get(spalte);
                if (wert instanceof Number zahl) {
                    blatt.value(zeile, spalte, zahl);
                } else {
                    blatt.value(zeile, spalte, (String) wert);
                }
            }
        }
    }

    private File xls() throws IOException, WriteException {
        File result = verzeichnis.resolve("Mappe.xls").toFile();
        // Kodierung wie beim Lesen (XlsAlsMap), damit der Test nicht von der Kodierung der Maschine abhängt.
        WorkbookSettings einstellungen = new WorkbookSettings();
        einstellungen.setEncoding("ISO-8859-15");
        WritableWorkbook mappe = Workbook.createWorkbook(result, einstellungen);
        // Index 0 makes "Tätigkeiten" the first sheet, which ersteTabelle() is expected to return.
        schreibeXls(mappe.createSheet("Tätigkeiten", 0), tätigkeiten);
        schreibeXls(mappe.createSheet("Stückliste", 1), stückliste);
        // write() puts the workbook data into the file, and close() follows only after it.
        mappe.write();
        mappe.close();
        return result;
    }

    /**
     * jxl takes the column first and then the row, the reverse of fastexcel. Numbers become double
     * cells (10 is stored as 10.0), while the expected text stays "10".
     */
    private static void schreibeXls(WritableSheet blatt, List<List<Object>> zeilen) throws WriteException {
        for (int zeile = 0; zeile < zeilen.size(); zeile++) {
            for (int spalte = 0; spalte < zeilen.get(zeile).size(); spalte++) {
                Object wert = zeilen.get(zeile).get(spalte);
                if (wert instanceof Number zahl) {
                    blatt.addCell(new jxl.write.Number(spalte, zeile, zahl.doubleValue()));
                } else {
                    blatt.addCell(new Label(spalte, zeile, (String) wert));
                }
            }
        }
    }

    /** Die Zeilen nach den Kopfzeilen, je Zeile die Texte der Spalten A bis C. */
    private static List<List<String>> zeilen(Exceltabelle tabelle) {
        List<List<String>> result = new ArrayList<>();
        // Each row is reduced to the texts of its cells in columns A, B and C.
        tabelle.zeilenNachKopfzeilen().forEach(z -> result.add(List.of(z.stringIn("A"), z.stringIn("B"), z.stringIn("C"))));
        return result;
    }

    /**
     * Turns every value into text with String.valueOf and pads each row to three entries, so [1,
     * 4] becomes ["1", "4", ""].
     */
    private static List<List<String>> texte(List<List<Object>> zeilen) {
        List<List<String>> result = new ArrayList<>();
        for (List<Object> zeile : zeilen) {
            List<String> texte = new ArrayList<>();
            zeile.forEach(wert -> texte.add(String.valueOf(wert)));
            while (texte.size() < 3) {
                texte.add("");
            }
            result.add(texte);
        }
        return result;
    }

    private static Set<String> namen(Iterable<String> namen) {
        Set<String> result = new HashSet<>();
        namen.forEach(result::add);
        return result;
    }
}
