/*
 * Reads Excel parts lists into article objects. A directory scan hands each ".xls" file to the
 * ExcelLader, and the sheet-level method builds one Baugruppe from header cells plus one
 * Einzelteil per list row. For each file, the result holds the parts in row order, with the
 * assembly as the last element. A file with incomplete header data raises an IOException, which
 * also ends a directory read.
 */
package com.pririto.werp.produktion.convert;

import com.pririto.base.datatypes.conversion.Als;
import com.pririto.base.datatypes.optional.OptionalUtil;
import com.pririto.base.io.virtual.VirtualFile;
import com.pririto.base.io.virtual.local.LocalVirtualFile;
import com.pririto.base.logging.LoggedObject;
import com.pririto.werp.domain.artikel.Artikel;
import com.pririto.werp.domain.artikel.Artikeleigenschaft;
import com.pririto.werp.domain.artikel.Artikelnummer;
import com.pririto.werp.domain.artikel.Artikelrevision;
import com.pririto.werp.domain.artikel.Baugruppe;
import com.pririto.werp.domain.artikel.Einzelteil;
import com.pririto.werp.domain.erfufcllung.schritt.ArbeitsschrittRepository;
import com.pririto.werp.domain.format.excel.Exceldatei;
import com.pririto.werp.periphery.datenimport.lader.ExcelLader;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

public class KonstruktionsstufccklisteEinlesen extends LoggedObject {

    private final ArbeitsschrittRepository arbeitsschritte;
    private final ExcelLader               excel;

    public KonstruktionsstufccklisteEinlesen( final ArbeitsschrittRepository arbeitsschritte, final ExcelLader excel )
    {
        super();
        this.arbeitsschritte = arbeitsschritte;
        this.excel = excel;
    }

    public Iterable<Artikel<?>> ausVerzeichnis( final File verzeichnis ) throws IOException
    {
        // Only names ending in ".xls", in any case, are picked up, so ".xlsx" files are skipped.
        final File[] stücklistendateien = verzeichnis.listFiles( ( dir, name ) -> name.regionMatches( true, name.length() - 4, ".xls", 0, 4 ) );
        // listFiles gives null when the path is not a readable directory, so that case yields an
        // empty result instead of failing.
        if( stücklistendateien == null )
        {
            return Collections.emptyList();
        }

        final List<Artikel<?>> result = new ArrayList<>();

        for( final File each : stücklistendateien )
        {
            // Results are appended in the order listFiles returns, which is unspecified. An
            // IOException from any one file propagates and discards everything collected so far.
            ausDatei( new LocalVirtualFile( each ) ).forEach( result::add );
        }

        return result;
    }

    public Iterable<Artikel<?>> ausDatei( final VirtualFile datei ) throws IOException
    {
        final List<Artikel<?>> result = new ArrayList<>();
        // The Iterable from the sheet-level overload is copied into a fresh list owned by this
        // call.
        final Iterable<Artikel<?>> eingeleseneArtikel = ausDatei( excel.ladenAus( datei ) );
        eingeleseneArtikel.forEach( result::add );
        return result;
    }

    public Iterable<Artikel<?>> ausDatei( final Exceldatei spezifikation ) throws IOException
    {

        getLogger().debug( "Lese Stücklistendatei: " + spezifikation.name() );

        final Exceldatei.Exceltabelle tabelle = spezifikation.ersteTabelle();
        // Header values come from fixed row and column indices of the first table. Each cell may
        // be absent, which is checked below.
        final Optional<String> baugruppennummer = tabelle.zellentext( 1, 7 );
        final Optional<String> revision = tabelle.zellentext( 1, 11 );
        final Optional<String> benennung_zeile1 = tabelle.zellentext( 2, 3 );
        // The name joins two header rows with a space. "Halter" and "links" become "Halter links".
        // With only the first row present, that row alone is used. With only the second row
        // present, the name starts with a space, because the first row contributes "".
        final Optional<String> benennung_zeile2 = tabelle.zellentext( 3, 3 );
        // TODO sinnvollere Verkettung, insb. für nur eine Kopfzeile
        final Optional<String> benennung = benennung_zeile2.map(
            z2 -> String.join( " ", benennung_zeile1.orElse( "" ), z2 ) ).or( () -> benennung_zeile1 );

        final List<Optional<?>> notwendigeAngaben = List.of(baugruppennummer,revision,benennung);
        // Number, revision and name are all required; if any is missing, the whole file is
        // rejected before any article is created.
        if(OptionalUtil.anyEmpty(notwendigeAngaben)) {
            throw new IOException("Nicht alle Angaben vorhanden!");
        }

        final List<Artikel<?>> result = new ArrayList<>();

        // Revision text that does not parse as an integer falls back to Artikelrevision.erste
        // instead of failing.
        final Baugruppe baugruppe =
            new Baugruppe( new Artikelnummer( baugruppennummer.get() ),
                            benennung.get() ,
                            Als.integer( revision.get() ).map( Artikelrevision::new )
                                .orElse( Artikelrevision.erste ),
                            "baugruppe-standard" );

        // The same sheet is reread with six header rows, so that iteration below starts at the
        // first list entry.
        final Exceldatei stücklisteneinträge = spezifikation.mitKopfzeilen(6);
        final Iterable<Exceldatei.Excelzeile> zeilen = stücklisteneinträge.ersteTabelle().zeilenNachKopfzeilen();

        for( final Exceldatei.Excelzeile each : zeilen )
        {
            final Optional<Integer> maybePosition = each.integerIn( 0 );
            final Optional<Integer> maybeAnzahl = each.integerIn( 1 );

            // The first row lacking an integer in column 0 or 1 ends the list. Any filled rows
            // after it are ignored.
            if(OptionalUtil.anyEmpty(maybePosition,maybeAnzahl)) {
                break;
            }

            // Each part goes both into the assembly's parts list, at its position and quantity,
            // and into the returned list.
            final Einzelteil teil = eintragFür( each );
            baugruppe.fügeInStücklisteEin( maybePosition.get(), maybeAnzahl.get(), teil );
            result.add( teil );

        }

        // Added after the loop, so the assembly always comes last, even when the list has no rows.
        result.add( baugruppe );
        return result;
    }

    private static Iterable<String> nichtleereEinträgeAb( final int ersteSpalte, final Exceldatei.Excelzeile zeile )
    {
        final List<String> result = new ArrayList<>();
        int spalte = ersteSpalte;
        while( true )
        {
            final String text = zeile.stringIn( spalte );
            if( text.isBlank() )
            {
                break;
            }

            spalte++ ;
            result.add( text );
        }
        return result;
    }

    private static Einzelteil eintragFür( final Exceldatei.Excelzeile zeile )
    {
        final Einzelteil artikel = new Einzelteil( new Artikelnummer( zeile.stringIn( "C" ) ), zeile.stringIn( "F" ),
            zeile.integerIn( "D" ).map( Artikelrevision::new ).orElse( Artikelrevision.erste ),
            zeile.stringIn( "N" ) );

        artikel.mitEigenschaft( Artikeleigenschaft.Abmessung, zeile.stringIn( "G" ) );
        artikel.mitEigenschaft( Artikeleigenschaft.Norm, zeile.stringIn( "H" ) );
        artikel.mitEigenschaft( Artikeleigenschaft.Material, zeile.stringIn( "I" ) );
        artikel.mitEigenschaft( Artikeleigenschaft.Masse, zeile.stringIn( "K" ) );
        return artikel;
    }
}
