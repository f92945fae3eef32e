/*
 * Checks that a semicolon-separated offer extract, read through a file-based CSV loader, turns
 * into offer data with header values, collected notes and positions. It also checks that an
 * extract with a missing or non-integer header value yields no offer. Each test passes raw lines
 * to einlesen, which writes them to a temporary file and reads that file back. liste copies the
 * returned Iterables into lists so entries can be compared by index.
 */
package com.pririto.werp.produktion.convert;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pririto.base.io.virtual.local.LocalVirtualFile;
import com.pririto.werp.domain.angebot.Angebotsdaten;
import com.pririto.werp.periphery.datenimport.lader.standard.DateibasierterCSVLader;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Liest Angebotsextrakte über den CSV-Lader, den der Datenimport für ausCSV() liefert.
 */
class AngebotsextraktEinlesenTest {

    @TempDir
    Path verzeichnis;

    /**
     * Joins the lines with a line break and none after the last, so each argument becomes one row
     * that the loader splits at ";".
     */
    private Optional<Angebotsdaten> einlesen( final String... zeilen ) throws IOException
    {
        final Path datei = Files.createTempFile( verzeichnis, "angebot", ".csv" );
        Files.writeString( datei, String.join( "\n", zeilen ) );
        return new AngebotsextraktEinlesen( new DateibasierterCSVLader( ";" ) ).ausDatei( new LocalVirtualFile( datei.toFile() ) );
    }

    @Test
    void extraktErgibtAngebotsdatenUndPositionen() throws IOException
    {
        // Column 1 names the field. Position rows carry, in order, position, a ja/nein flag,
        // count, article number, description and an optional customer number, as the assertions
        // below read them.
        final Angebotsdaten angebot = einlesen(
            "Auftragnummer;A-2024-17",
            "Angebotsnummer;AN-4711",
            "Version;3",
            "Kunde;Müller GmbH",
            "Projektbeschreibung;Förderband",
            "Angabe;Lieferung KW 12",
            "Kopfzeile;wird übergangen",
            "Position;1;ja;2;B-100;Rahmen;K-1",
            "Position;1.1;nein;4;EB-200;Winkel",
            "Position;2;;zwei;B-300;ohne Anzahl",
            "Angabe;RAL 5010",
            "Version;4" ).orElseThrow();

        assertEquals( "A-2024-17", angebot.auftrag().alsText() );
        assertEquals( "AN-4711", angebot.nummer().alsText() );
        // Eine spätere Zeile gleichen Namens ersetzt den Wert.
        assertEquals( 4, angebot.version().alsInteger() );
        assertEquals( "Müller GmbH", angebot.kunde().alsText() );
        assertEquals( "Förderband", angebot.beschreibung().alsText() );
        // Angabe rows are collected in file order, even with other rows between them.
        assertEquals( List.of( "Lieferung KW 12", "RAL 5010" ), liste( angebot.weitereAngaben() ) );

        // Die Position ohne ganzzahlige Anzahl fehlt.
        final List<Angebotsdaten.Angebotsposition> positionen = liste( angebot.positionen() );
        assertEquals( 2, positionen.size() );
        final Angebotsdaten.Angebotsposition erste = positionen.get( 0 );
        assertEquals( "1", erste.position().alsText() );
        assertTrue( erste.anpassung() );
        assertEquals( 2, erste.anzahl() );
        assertEquals( "B-100", erste.artikelnummer().alsText() );
        assertEquals( "Rahmen", erste.beschreibung() );
        assertEquals( "K-1", erste.kundennummer() );
        final Angebotsdaten.Angebotsposition zweite = positionen.get( 1 );
        assertEquals( "1.1", zweite.position().alsText() );
        assertFalse( zweite.anpassung() );
        assertEquals( 4, zweite.anzahl() );
        // The second Position row has no seventh column, and the test expects that to come out as
        // an empty customer number.
        assertEquals( "", zweite.kundennummer() );
    }

    @Test
    void extraktOhneAngebotskopfErgibtKeinAngebot() throws IOException
    {
        // The first extract lacks Auftragnummer and Angebotsnummer. The second has both, but its
        // Version is not an integer, and that too yields no offer.
        assertTrue( einlesen( "Kunde;Müller GmbH", "Position;1;ja;2;B-100;Rahmen;K-1" ).isEmpty() );
        assertTrue( einlesen( "Auftragnummer;A-2024-17", "Angebotsnummer;AN-4711", "Version;V3" ).isEmpty() );
    }

    private static <T> List<T> liste( final Iterable<T> elemente )
    {
        final List<T> result = new ArrayList<>();
        elemente.forEach( result::add );
        return result;
    }
}
