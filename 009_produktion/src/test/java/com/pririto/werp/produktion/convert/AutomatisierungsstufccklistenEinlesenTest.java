/*
 * Tests the reader of component definitions on workbooks written in the test with fastexcel.
 * arbeitsmappe puts a header row and then the given cells into a sheet of the chosen name.
 * einlesen reads that file through the file-based Excel loader with the standard formats and
 * copies the returned articles into a list in their returned order. One test traces a two-level
 * assembly through article types, properties, revisions and bill-of-material entries. The other
 * expects an IOException for a missing sheet and for a row under an assembly that has no Anzahl.
 */
package com.pririto.werp.produktion.convert;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pririto.base.io.virtual.local.LocalVirtualFile;
import com.pririto.werp.domain.artikel.Artikel;
import com.pririto.werp.domain.artikel.Artikeleigenschaft;
import com.pririto.werp.domain.artikel.Artikelnummer;
import com.pririto.werp.domain.artikel.Artikelreferenz;
import com.pririto.werp.domain.artikel.Artikelrevision;
import com.pririto.werp.domain.artikel.Baugruppe;
import com.pririto.werp.domain.erfufcllung.stufcckliste.Stufccklisteneintrag;
import com.pririto.werp.module.datenimport.excel.lader.DateibasierterExcelLader;
import com.pririto.werp.module.datenimport.excel.model.AlleExcelformateAlsMap;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.dhatim.fastexcel.Workbook;
import org.dhatim.fastexcel.Worksheet;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Liest selbst erzeugte Komponentendefinitionen über den Excel-Lader des Datenimports ein.
 */
class AutomatisierungsstufccklistenEinlesenTest {

    @TempDir
    Path verzeichnis;

    /** Spalten A bis K je Zeile; null bleibt als leere Zelle stehen. */
    private Path arbeitsmappe( final String tabellenname, final Object[]... zeilen ) throws IOException
    {
        final Path datei = Files.createTempFile( verzeichnis, "komponenten", ".xlsx" );
        try( OutputStream ausgabe = Files.newOutputStream( datei ) )
        {
            final Workbook mappe = new Workbook( ausgabe, "test", "1.0" );
            final Worksheet tabelle = mappe.newWorksheet( tabellenname );
            // The reader expects exactly one header row. Only columns A and D get labels, because
            // data is looked up by column letter and not by header text.
            tabelle.value( 0, 0, "Baugruppe" );
            tabelle.value( 0, 3, "Artikelnummer" );
            for( int z = 0; z < zeilen.length; z++ )
            {
                for( int s = 0; s < zeilen[z].length; s++ )
                {
                    // Integer values are written as numeric cells, every other non-null value is
                    // cast to String, and null or an index past the array's end leaves the cell
                    // empty.
                    if( zeilen[z][s] instanceof Integer zahl )
                        tabelle.value( z + 1, s, zahl );
                    else if( zeilen[z][s] != null )
                        tabelle.value( z + 1, s, (String) zeilen[z][s] );
                }
            }
            // finish() writes the rest of the workbook. It must run before the try block closes
            // the stream.
            mappe.finish();
        }
        return datei;
    }

    private static List<Artikel<?>> einlesen( final Path datei ) throws IOException
    {
        // Wie ExcelDatenimport.ausExcel(): ein dateibasierter Lader mit den Standardformaten.
        final AutomatisierungsstufccklistenEinlesen einlesen = new AutomatisierungsstufccklistenEinlesen( null,
            new DateibasierterExcelLader( AlleExcelformateAlsMap.mitStandardformaten() ) );
        // The returned order is kept: single parts first, then assemblies in the order of their
        // defining rows.
        final List<Artikel<?>> result = new ArrayList<>();
        einlesen.ausDatei( new LocalVirtualFile( datei.toFile() ) ).forEach( result::add );
        return result;
    }

    private static List<Stufccklisteneintrag> einträge( final Artikel<?> artikel )
    {
        final List<Stufccklisteneintrag> result = new ArrayList<>();
        artikel.stücklisteneinträge().forEach( result::add );
        return result;
    }

    @Test
    void komponentendefinitionErgibtEinzelteileBaugruppenUndStücklisten() throws IOException
    {
        // BG-1 and BG-2 appear in column A, so they become assemblies, and EB-5 becomes a single
        // part. N-9 has no Benennung and no defining row, so it stays a reference. The last row
        // names EB-5 without a Benennung, yet still links the Winkel defined earlier. The empty
        // array gives a blank row, which the reader skips because column D is empty.
        final List<Artikel<?>> artikel = einlesen( arbeitsmappe( "Komponentendefinition",
            //  A       B    C    D        E    F          G        H        I     J       K
            new Object[] { null, null, null, "BG-1", 2, "Rahmen", null },
            new Object[] { "BG-1", 10, 2, "EB-5", null, "Winkel", "laser", "40x40", "DIN 1", "S235", "1,5" },
            new Object[] { "BG-1", 20, 4, "N-9", 3 },
            new Object[] {},
            new Object[] { "BG-1", 30, 1, "BG-2", null, "Halter", "schweißen" },
            new Object[] { "BG-2", 10, 3, "EB-5" } ) );

        // Einzelteile zuerst, dann die Baugruppen in Zeilenfolge.
        assertEquals( List.of( "EB-5", "BG-1", "BG-2" ), artikel.stream().map( a -> a.artikelnummer().alsText() ).toList() );
        final Artikel<?> winkel = artikel.get( 0 );
        final Baugruppe rahmen = artikel.get( 1 ).alsBaugruppe().orElseThrow();
        final Baugruppe halter = artikel.get( 2 ).alsBaugruppe().orElseThrow();
        assertTrue( winkel.istEinzelteil() );
        assertEquals( "laser", winkel.erfüllungsweg() );
        // EB-5 leaves column E empty, so its revision falls back to the first revision.
        assertEquals( Artikelrevision.erste, winkel.revision() );
        assertEquals( "S235", winkel.eigenschaft( Artikeleigenschaft.Material ).orElseThrow() );
        assertEquals( "40x40", winkel.eigenschaft( Artikeleigenschaft.Abmessung ).orElseThrow() );
        // BG-1 takes revision 2 from column E. Its column G is empty, so it gets the assembly
        // default route, while BG-2 keeps the text from its own G cell.
        assertEquals( new Artikelrevision( 2 ), rahmen.revision() );
        assertEquals( Baugruppe.standardErfüllungsweg, rahmen.erfüllungsweg() );
        assertEquals( "schweißen", halter.erfüllungsweg() );

        // Definierte Artikel stehen aufgelöst in der Stückliste, nur benannte als Referenz.
        final List<Stufccklisteneintrag> stückliste = einträge( rahmen );
        // Each entry takes its position from B and its count from C of its row: 10 and 2 for EB-5,
        // 20 and 4 for N-9, 30 and 1 for BG-2.
        assertEquals( List.of( 10, 20, 30 ), stückliste.stream().map( Stufccklisteneintrag::position ).toList() );
        assertEquals( List.of( 2, 4, 1 ), stückliste.stream().map( Stufccklisteneintrag::anzahl ).toList() );
        // assertSame checks that the entry holds the very object returned in the article list, not
        // an equal one.
        assertSame( winkel, stückliste.get( 0 ).artikel().orElseThrow() );
        // N-9 is only a reference, built from column D and the revision 3 in column E, and it has
        // no resolved article.
        assertEquals( new Artikelreferenz( new Artikelnummer( "N-9" ), new Artikelrevision( 3 ) ), stückliste.get( 1 ).artikelreferenz() );
        assertTrue( stückliste.get( 1 ).artikel().isEmpty() );
        assertSame( halter, stückliste.get( 2 ).artikel().orElseThrow() );
        // EB-5 was already defined when BG-2's row was read, so BG-2's entry links the same Winkel
        // object, with count 3.
        assertSame( winkel, einträge( halter ).get( 0 ).artikel().orElseThrow() );
        assertEquals( 3, einträge( halter ).get( 0 ).anzahl() );
    }

    @Test
    void fehlendeTabelleOderUnvollständigeZeileWirdAbgelehnt() throws IOException
    {
        // The only sheet is named Tabelle1, so the lookup for Komponentendefinition fails and the
        // message names the sheet that is missing.
        final Path ohneTabelle = arbeitsmappe( "Tabelle1",
            new Object[] { null, null, null, "EB-5", null, "Winkel" } );
        assertTrue( assertThrows( IOException.class, () -> einlesen( ohneTabelle ) ).getMessage()
            .contains( "Komponentendefinition" ) );
        // Eine Zeile unter einer Baugruppe braucht Position und Anzahl.
        final Path ohneAnzahl = arbeitsmappe( "Komponentendefinition",
            new Object[] { null, null, null, "BG-1", null, "Rahmen" },
            new Object[] { "BG-1", 10, null, "EB-5", null, "Winkel" } );
        // The second row has Position 10 but no Anzahl, so the reader rejects it and names the
        // assembly BG-1 in its message.
        assertTrue( assertThrows( IOException.class, () -> einlesen( ohneAnzahl ) ).getMessage()
            .contains( "BG-1" ) );
    }
}
