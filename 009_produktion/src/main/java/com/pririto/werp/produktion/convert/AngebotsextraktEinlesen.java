package com.pririto.werp.produktion.convert;

import com.pririto.base.datatypes.conversion.Als;
import com.pririto.base.io.virtual.VirtualFile;
import com.pririto.base.logging.LoggedObject;
import com.pririto.werp.domain.angebot.Angebotsdaten;
import com.pririto.werp.domain.format.csv.CSVDatei;
import com.pririto.werp.periphery.datenimport.lader.CSVLader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

/**
 * Reads an offer extract: a ';'-separated file in which the first field of each line names what
 * the line holds. "Auftragnummer", "Angebotsnummer", "Version", "Kunde" and "Projektbeschreibung"
 * carry their value in the second field; every "Angabe" line adds its second field to the further
 * details; every "Position" line is followed by Positionsnummer, Anpassung ("ja"), Anzahl,
 * Artikelnummer, Beschreibung and Kundennummer. Other lines are ignored.
 */
public class AngebotsextraktEinlesen extends LoggedObject {

    private final CSVLader csv;

    public AngebotsextraktEinlesen( final CSVLader csv )
    {
        super();
        this.csv = csv;
    }

    /**
     * Empty when the file lacks Auftragnummer, Angebotsnummer or an integer Version. A missing
     * Kunde or Projektbeschreibung becomes "".
     */
    public Optional<Angebotsdaten> ausDatei( final VirtualFile datei ) throws IOException
    {
        final CSVDatei extrakt = csv.ladenAus( datei );
        getLogger().debug( "Lese Angebotsextrakt: " + extrakt.dateiname() );

        // A later line with the same name replaces the value of an earlier one.
        final Map<String, String> angaben = new HashMap<>();
        final List<String> weitereAngaben = new ArrayList<>();
        final List<Angebotsdaten.Angebotsposition> positionen = new ArrayList<>();

        for( final CSVDatei.CSVZeile each : extrakt.zeilen() )
        {
            final String art = each.stringIn( 0 ).orElse( "" );
            switch( art )
            {
                case "Auftragnummer", "Angebotsnummer", "Version", "Kunde", "Projektbeschreibung" ->
                    each.stringIn( 1 ).ifPresent( wert -> angaben.put( art, wert ) );
                case "Angabe" -> each.stringIn( 1 ).ifPresent( weitereAngaben::add );
                case "Position" -> positionAus( each ).ifPresentOrElse( positionen::add,
                    () -> getLogger().warn( "Position ohne ganzzahlige Anzahl übergangen: " + each.stringIn( 1 ).orElse( "" ) ) );
                default -> { }
            }
        }

        final Optional<String> auftrag = Optional.ofNullable( angaben.get( "Auftragnummer" ) ).filter( t -> !t.isBlank() );
        final Optional<String> nummer = Optional.ofNullable( angaben.get( "Angebotsnummer" ) ).filter( t -> !t.isBlank() );
        final Optional<Integer> version = Als.integer( angaben.get( "Version" ) );
        if( auftrag.isEmpty() || nummer.isEmpty() || version.isEmpty() )
        {
            getLogger().warn( "Kein Angebot in " + extrakt.dateiname() + ": Auftragnummer, Angebotsnummer oder Version fehlt." );
            return Optional.empty();
        }

        return Optional.of( new Angebot( new Text( auftrag.get() ), new Text( nummer.get() ),
            new Version( version.get() ), new Text( angaben.getOrDefault( "Kunde", "" ) ),
            new Text( angaben.getOrDefault( "Projektbeschreibung", "" ) ), weitereAngaben, positionen ) );
    }

    /**
     * Empty when the Anzahl in the fourth field is not an integer. Missing trailing fields give "".
     */
    private static Optional<Angebotsdaten.Angebotsposition> positionAus( final CSVDatei.CSVZeile zeile )
    {
        return zeile.integerIn( 3 ).map( anzahl -> new Position(
            new Text( zeile.stringIn( 1 ).orElse( "" ) ),
            "ja".equalsIgnoreCase( zeile.stringIn( 2 ).orElse( "" ) ),
            anzahl,
            new Text( zeile.stringIn( 4 ).orElse( "" ) ),
            zeile.stringIn( 5 ).orElse( "" ),
            zeile.stringIn( 6 ).orElse( "" ) ) );
    }

    /**
     * One text value, usable for every textual part of the offer.
     */
    private record Text( String alsText ) implements Angebotsdaten.Auftragnummer, Angebotsdaten.Angebotsnummer,
        Angebotsdaten.Angebotskunde, Angebotsdaten.Projektbeschreibung, Angebotsdaten.Angebotsartikelnummer,
        Angebotsdaten.Angebotspositionsnummer
    {
    }

    private record Version( int alsInteger ) implements Angebotsdaten.Angebotsversion
    {
    }

    private record Position( Angebotsdaten.Angebotspositionsnummer position, boolean anpassung, int anzahl,
        Angebotsdaten.Angebotsartikelnummer artikelnummer, String beschreibung, String kundennummer )
        implements Angebotsdaten.Angebotsposition
    {
    }

    private record Angebot( Angebotsdaten.Auftragnummer auftrag, Angebotsdaten.Angebotsnummer nummer,
        Angebotsdaten.Angebotsversion version, Angebotsdaten.Angebotskunde kunde,
        Angebotsdaten.Projektbeschreibung beschreibung, Iterable<String> weitereAngaben,
        Iterable<Angebotsdaten.Angebotsposition> positionen ) implements Angebotsdaten
    {
    }
}
