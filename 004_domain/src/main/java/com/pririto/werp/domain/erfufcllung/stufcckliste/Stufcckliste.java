/*
 * Builds a bill of materials from offer items by looking up the current revision of each item's
 * article number in the repository and handing each hit to a caller-supplied factory, which
 * decides the concrete entry type. Positions are handed out only to matched items, so they run 1,
 * 2, 3 without gaps. Items with no article in the repository are collected separately rather than
 * dropped. The resulting list and the unmatched items travel back together in one result record.
 */
package com.pririto.werp.domain.erfufcllung.stufcckliste;

import com.pririto.base.logging.LoggedObject;
import com.pririto.werp.domain.angebot.Angebotsdaten;
import com.pririto.werp.domain.artikel.Artikel;
import com.pririto.werp.domain.artikel.ArtikelRepository;
import com.pririto.werp.domain.artikel.Artikelnummer;

import java.util.ArrayList;
import java.util.List;

public class Stufcckliste<SE extends Stufccklisteneintrag> {
    /**
     * Shared instance returned to every caller, so entries added through it are seen by all of
     * them.
     */
    public static final Stufcckliste<Stufccklisteneintrag> leer = new Stufcckliste<>();

    private final List<SE> einträge = new ArrayList<>();
    
    public void fügeEin(SE neuer) {
        einträge.add(neuer);
    }

    public Iterable<SE> einträge() {
        // Returns an unmodifiable copy, so callers can neither change the list nor see entries
        // added later.
        return List.copyOf(einträge);
    }

    public int size() {
        return einträge.size();
    }
    
    public static <SE extends Stufccklisteneintrag> EingeleseneStufcckliste<SE> aus(Iterable<Angebotsdaten.Angebotsposition> angebotspositionen, ArtikelRepository repository, Stufccklisteneintragerstellung<SE> erstellung) {
        Stufcckliste<SE> result = new Stufcckliste<>();
        List<NichtZugeordneterArtikel> nichtZugeordnet = new ArrayList<>();
        // Counts only matched items. For example, offer items A (found), B (not found) and C
        // (found) yield entries at positions 1 and 2, and B goes to the unmatched list.
        int aktuellePosition = 1;
        for (Angebotsdaten.Angebotsposition each : angebotspositionen) {
            var artikel = each.artikelnummer().alsArtikelnummer();
            LoggedObject.getStaticLogger().debug("Importiere Angebotsposition mit Artikelnummer " + artikel.nummer());
            var maybeMitAktuellerRevision = repository.aktuelleRevisionFür(artikel);
            if (maybeMitAktuellerRevision.isEmpty()) {
                nichtZugeordnet.add(new NichtZugeordneterArtikel(each, artikel));
                LoggedObject.getStaticLogger().debug("Artikel NICHT zugeordnet: " + artikel.nummer());
            } else {
                LoggedObject.getStaticLogger().debug("Artikel zugeordnet: " + maybeMitAktuellerRevision);
                var mitAktuellerRevision = maybeMitAktuellerRevision.get();
                // The factory receives the running position, the quantity from the offer item and
                // the resolved article.
                var neu = erstellung.erstelleAus(aktuellePosition, each.anzahl(), mitAktuellerRevision);
                LoggedObject.getStaticLogger().debug("Stücklisteneintrag hinzugefügt: " + neu.anzahl() + "x " + neu.artikelreferenz());
                result.fügeEin(neu);
                aktuellePosition ++; 
            }
        }
        return new EingeleseneStufcckliste<>(result, nichtZugeordnet);
    }
    
    public static record EingeleseneStufcckliste<SE extends Stufccklisteneintrag>(Stufcckliste<SE> stückliste, Iterable<NichtZugeordneterArtikel> nichtZugeordneteArtikel) {
        
    }
    
    public static record NichtZugeordneterArtikel(Angebotsdaten.Angebotsposition position, Artikelnummer nichtZugeordnet) {
        
    }
    
    /**
     * Lets callers choose which entry subclass the import produces, for example by passing a
     * constructor reference.
     */
    public static interface Stufccklisteneintragerstellung<SE extends Stufccklisteneintrag> {
        SE erstelleAus(int position, int anzahl, Artikel<?> artikel);
    }
}
