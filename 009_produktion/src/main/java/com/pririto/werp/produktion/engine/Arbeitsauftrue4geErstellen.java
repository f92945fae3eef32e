/*
 * Creates the work orders of a production project from the main assemblies of a production list.
 * für numbers the orders consecutively from 1 across all assemblies by handing each call of
 * fürArtikel the next free index: if the first assembly yields 3 orders (1 to 3), the second
 * starts at 4. fürArtikel walks the assembly's full path of applied steps, creates one order per
 * step and links it in both directions to the orders of prerequisite steps seen earlier in the
 * same path.
 */
package com.pririto.werp.produktion.engine;

import com.pririto.base.logging.LoggedObject;
import com.pririto.werp.domain.artikel.ArtikelRepository;
import com.pririto.werp.domain.erfufcllung.auftrag.Arbeitsauftrag;
import com.pririto.werp.domain.erfufcllung.auftrag.ArbeitsauftragIdentifikation;
import com.pririto.werp.domain.erfufcllung.produktion.Produktionsliste;
import com.pririto.werp.domain.erfufcllung.produktion.Produktionslisteneintrag;
import com.pririto.werp.domain.erfufcllung.schritt.AngewendeterErfufcllungsschritt;
import com.pririto.werp.domain.erfufcllung.schritt.ArbeitsschrittRepository;
import com.pririto.werp.domain.erfufcllung.weg.ErfufcllungswegRepository;
import com.pririto.werp.domain.produktion.Produktionsnummer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

/** Erstellt die Arbeitsaufträge eines Produktionsprojekts aus einer Produktionsliste. */
public class Arbeitsauftrue4geErstellen extends LoggedObject {

    private final ArtikelRepository artikel;
    private final ErfufcllungswegRepository erfüllungswege;
    private final ArbeitsschrittRepository arbeitsschritte;

    public Arbeitsauftrue4geErstellen(
            final ArtikelRepository artikel,
            final ErfufcllungswegRepository erfüllungswege,
            final ArbeitsschrittRepository arbeitsschritte) {
        this.artikel = artikel;
        this.erfüllungswege = erfüllungswege;
        this.arbeitsschritte = arbeitsschritte;
    }

    public Iterable<Arbeitsauftrag> für(
            final Produktionsnummer projektname, final Produktionsliste liste) {
        List<Arbeitsauftrag> result = new ArrayList<>();
        // Indexes start at 1 and stay unique within one call because each assembly advances the
        // counter by the number of orders it produced.
        int index = 1;
        for (Produktionslisteneintrag each : liste.hauptbaugruppen()) {
            var neueAufträge = this.fürArtikel(projektname, each, index);
            result.addAll(neueAufträge);
            index += neueAufträge.size();
        }
        return result;
    }

    protected List<Arbeitsauftrag> fürArtikel(
            final Produktionsnummer projektname,
            final Produktionslisteneintrag eintrag,
            final int laufenderIndex) {
        List<Arbeitsauftrag> result = new ArrayList<>();
        // A fresh map per assembly, so prerequisites are only found among steps of the same path;
        // lookup uses the step's equality.
        Map<AngewendeterErfufcllungsschritt, Arbeitsauftrag> bekannteVorigeAufträge = new HashMap<>();
        int aktuellerIndex = laufenderIndex;
        Iterable<AngewendeterErfufcllungsschritt> kompletterWeg =
                eintrag.artikel()
                        .erfüllungswegAus(eintrag, this.artikel, this.erfüllungswege, arbeitsschritte);
        // The path must list prerequisites before the steps needing them, otherwise links are
        // dropped with a warning.
        for (AngewendeterErfufcllungsschritt aktuellerSchritt : kompletterWeg) {
            Arbeitsauftrag auftrag =
                    new Arbeitsauftrag(
                            new ArbeitsauftragIdentifikation(projektname, aktuellerIndex),
                            aktuellerSchritt.artikel(),
                            aktuellerSchritt.produktionskoordinate(),
                            aktuellerSchritt.produktionsanzahl(),
                            aktuellerSchritt.tätigkeit(),
                            aktuellerSchritt.kommentar());
            for (AngewendeterErfufcllungsschritt voraussetzung : aktuellerSchritt.voraussetzungen()) {
                var maybeVorgängerauftrag =
                        Optional.ofNullable(bekannteVorigeAufträge.get(voraussetzung));
                if (maybeVorgängerauftrag.isEmpty()) {
                    getLogger()
                            .warn(
                                    "Nicht bekannter Vorgängerauftrag: "
                                            + voraussetzung.tätigkeit());
                    // The order is still created and kept, just without that dependency.
                    continue;
                }
                Arbeitsauftrag vorgängerauftrag = maybeVorgängerauftrag.get();
                // Both sides are linked so that each order knows its predecessors and each
                // predecessor its successors.
                auftrag.hängtAbVon(vorgängerauftrag);
                vorgängerauftrag.vorarbeitVon(auftrag);
            }
            // Registered only after its own prerequisites are handled, so a step can never become
            // its own predecessor.
            bekannteVorigeAufträge.put(aktuellerSchritt, auftrag);
            ++aktuellerIndex;
            result.add(auftrag);
        }
        System.out.println(
                "Erstelle Aufträge für "
                        + eintrag.koordinate().alsText()
                        + ": "
                        + result.size());
        return result;
    }
}
