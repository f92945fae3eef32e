package com.pririto.werp.produktion.convert;

import com.pririto.base.datatypes.collections.iterable.IterableUtil;
import com.pririto.base.io.virtual.VirtualFile;
import com.pririto.base.logging.LoggedObject;
import com.pririto.werp.domain.artikel.Artikel;
import com.pririto.werp.domain.artikel.Artikeleigenschaft;
import com.pririto.werp.domain.artikel.Artikelnummer;
import com.pririto.werp.domain.artikel.Artikelreferenz;
import com.pririto.werp.domain.artikel.Artikelrevision;
import com.pririto.werp.domain.artikel.Baugruppe;
import com.pririto.werp.domain.artikel.Einzelteil;
import com.pririto.werp.domain.erfufcllung.schritt.ArbeitsschrittRepository;
import com.pririto.werp.domain.format.excel.Exceldatei;
import com.pririto.werp.periphery.datenimport.lader.ExcelLader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

/**
 * Reads the components of an automation from the sheet "Komponentendefinition" of an .xlsx file.
 * After one header row, each row is a component: A = Artikelnummer of the assembly it goes into
 * (blank for a top-level component), B = Position, C = Anzahl (both integers, required with A),
 * D = Artikelnummer, E = Revision, F = Benennung, G = Erfüllungsweg, H = Abmessung, I = Norm,
 * J = Material, K = Masse. A component named in column A of other rows is a Baugruppe, every other
 * one an Einzelteil. A row with blank Benennung only refers to an article defined elsewhere.
 */
public class AutomatisierungsstufccklistenEinlesen extends LoggedObject {

    private static final String tabellenname = "Komponentendefinition";

    private final ArbeitsschrittRepository arbeitsschritte;
    private final ExcelLader               excel;

    public AutomatisierungsstufccklistenEinlesen( final ArbeitsschrittRepository arbeitsschritte, final ExcelLader excel )
    {
        super();
        this.arbeitsschritte = arbeitsschritte;
        this.excel = excel;
    }

    public Iterable<Artikel<?>> ausDatei( final VirtualFile datei ) throws IOException
    {
        return ausDatei( excel.ladenAus( datei ) );
    }

    public Iterable<Artikel<?>> ausDatei( final Exceldatei komponentendefinition ) throws IOException
    {
        getLogger().debug( "Lese Komponentendefinition: " + komponentendefinition.name() );

        final Exceldatei.Exceltabelle tabelle = komponentendefinition.mitKopfzeilen( 1 )
            .tabelleFür( tabellenname )
            .orElseThrow( () -> new IOException(
                "Tabelle " + tabellenname + " fehlt in " + komponentendefinition.name() ) );

        final List<Exceldatei.Excelzeile> zeilen = new ArrayList<>();
        final Set<String> baugruppennummern = new HashSet<>();
        for( final Exceldatei.Excelzeile each : tabelle.zeilenNachKopfzeilen() )
        {
            // Rows without an Artikelnummer are skipped, so blank rows may separate groups.
            if( !each.stringIn( "D" ).isBlank() )
            {
                zeilen.add( each );
                baugruppennummern.add( each.stringIn( "A" ).trim() );
            }
        }

        // The first row with a Benennung defines the article; later rows with the same number
        // only add it to further assemblies.
        final Map<String, Artikel<?>> definiert = new LinkedHashMap<>();
        for( final Exceldatei.Excelzeile each : zeilen )
        {
            final String nummer = each.stringIn( "D" ).trim();
            if( !each.stringIn( "F" ).isBlank() && !definiert.containsKey( nummer ) )
            {
                definiert.put( nummer, artikelFür( each, baugruppennummern.contains( nummer ) ) );
            }
        }

        for( final Exceldatei.Excelzeile each : zeilen )
        {
            final String baugruppennummer = each.stringIn( "A" ).trim();
            if( baugruppennummer.isEmpty() )
            {
                continue;
            }

            final Optional<Baugruppe> baugruppe = Optional.ofNullable( definiert.get( baugruppennummer ) )
                .flatMap( Artikel::alsBaugruppe );
            final Optional<Integer> position = each.integerIn( "B" );
            final Optional<Integer> anzahl = each.integerIn( "C" );
            if( baugruppe.isEmpty() || position.isEmpty() || anzahl.isEmpty() )
            {
                throw new IOException( "Zeile " + each.name() + " in " + tabellenname
                    + ": Baugruppe " + baugruppennummer + " nicht definiert oder Position/Anzahl fehlt." );
            }

            final String nummer = each.stringIn( "D" ).trim();
            if( definiert.containsKey( nummer ) )
            {
                baugruppe.get().fügeInStücklisteEin( position.get(), anzahl.get(), definiert.get( nummer ) );
            }
            else
            {
                // Resolved later against the article repository.
                baugruppe.get().fügeInStücklisteEin( position.get(), anzahl.get(),
                    new Artikelreferenz( new Artikelnummer( nummer ), revisionIn( each ) ) );
            }
        }

        final List<Artikel<?>> baugruppen = definiert.values().stream().filter( Artikel::istBaugruppe ).toList();
        baugruppen.forEach( b -> getLogger().info( "Baugruppe " + b.druckbareBeschreibung() + " mit "
            + IterableUtil.getSizeFor( b.stücklisteneinträge() ) + " Stücklisteneinträgen." ) );

        // Single parts come first, the assemblies after them.
        final List<Artikel<?>> result = new ArrayList<>( definiert.values().stream().filter( Artikel::istEinzelteil ).toList() );
        getLogger().info( komponentendefinition.name() + ": " + definiert.size() + " Artikel gelesen, "
            + result.size() + " Einzelteile und " + baugruppen.size() + " Baugruppen." );
        result.addAll( baugruppen );
        return result;
    }

    private static Artikel<?> artikelFür( final Exceldatei.Excelzeile zeile, final boolean istBaugruppe )
    {
        final Artikelnummer nummer = new Artikelnummer( zeile.stringIn( "D" ).trim() );
        final String erfüllungsweg = zeile.stringIn( "G" );

        final Artikel<?> artikel = istBaugruppe
            ? new Baugruppe( nummer, zeile.stringIn( "F" ), revisionIn( zeile ),
                erfüllungsweg.isBlank() ? Baugruppe.standardErfüllungsweg : erfüllungsweg )
            : new Einzelteil( nummer, zeile.stringIn( "F" ), revisionIn( zeile ), erfüllungsweg );

        artikel.mitEigenschaft( Artikeleigenschaft.Abmessung, zeile.stringIn( "H" ) );
        artikel.mitEigenschaft( Artikeleigenschaft.Norm, zeile.stringIn( "I" ) );
        artikel.mitEigenschaft( Artikeleigenschaft.Material, zeile.stringIn( "J" ) );
        artikel.mitEigenschaft( Artikeleigenschaft.Masse, zeile.stringIn( "K" ) );
        return artikel;
    }

    /**
     * A missing or non-integer revision falls back to Artikelrevision.erste.
     */
    private static Artikelrevision revisionIn( final Exceldatei.Excelzeile zeile )
    {
        return zeile.integerIn( "E" ).map( Artikelrevision::new ).orElse( Artikelrevision.erste );
    }
}
