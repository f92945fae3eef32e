/*
 * Releases a chosen project into production in one pass. The user picks a project, and the
 * Oberflue4chenauswahldialog turns its raw Produktionsliste into the list used from then on. Each
 * article in that list is saved, Arbeitsaufträge are built from it and saved, and both kinds of
 * Laufzettel are derived from those orders. Orders and Laufzettel are then written as text files
 * and, when a Dokumenterstellung is available, as PDFs through the two static helpers, which share
 * nothing but their arguments. The process ends with a summary dialog and a
 * ProduktionslistenFrame.
 */
package com.pririto.werp.produktion.process.desktop;

import com.pririto.base.datatypes.collections.CollectionUtil;
import com.pririto.base.datatypes.collections.iterable.IterableUtil;
import com.pririto.base.datatypes.collections.iterable.TransformingIterable;
import com.pririto.base.gui.dialog.defaults.DefaultDialog;
import com.pririto.base.io.virtual.VirtualFile;
import com.pririto.base.io.virtual.local.LocalVirtualFile;
import com.pririto.werp.domain.artikel.ArtikelRepository;
import com.pririto.werp.domain.erfufcllung.auftrag.Arbeitsauftrag;
import com.pririto.werp.domain.erfufcllung.produktion.Produktionsliste;
import com.pririto.werp.domain.erfufcllung.schritt.ArbeitsschrittRepository;
import com.pririto.werp.domain.erfufcllung.stufcckliste.Stufccklistenbehaftet;
import com.pririto.werp.domain.erfufcllung.weg.ErfufcllungswegRepository;
import com.pririto.werp.domain.erfufcllung.zusammenfassung.Laufzettel;
import com.pririto.werp.domain.erfufcllung.zusammenfassung.Vorzugslaufzettel;
import com.pririto.werp.domain.oberflue4che.Oberflue4chenbehandlungRepository;
import com.pririto.werp.domain.projekt.Projekt;
import com.pririto.werp.domain.projekt.ProjektRepository;
import com.pririto.werp.domain.session.WerpSession;
import com.pririto.werp.engine.filesystem.Dateiname;
import com.pririto.werp.engine.periphery.Anwendungsumgebung;
import com.pririto.werp.periphery.dokumenterstellung.Dokumenterstellung;
import com.pririto.werp.process.generic.WerpProcess;
import com.pririto.werp.produktion.engine.Arbeitsauftrue4geErstellen;
import com.pririto.werp.produktion.engine.LaufzettelErstellen;
import com.pririto.werp.produktion.gui.dialog.Oberflue4chenauswahldialog;
import com.pririto.werp.produktion.gui.dialog.Projektauswahldialog;
import com.pririto.werp.produktion.gui.frame.ProduktionslistenFrame;
import com.pririto.werp.produktion.model.repository.BeschreibbaresArbeitsauftragRepository;
import com.pririto.werp.produktion.model.repository.BeschreibbaresProduktionsartikelRepository;
import com.pririto.werp.produktion.output.Arbeitsauftrue4geAlsPDF;
import com.pririto.werp.produktion.output.LaufzettelAlsPDF;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

/**
 * Prozess zum Erstellen von Produktionsarbeitsaufträgen.
 */
public class ProjektproduktionFreigeben extends WerpProcess
{
    public ProjektproduktionFreigeben(final WerpSession session)
    {
        super(session);
    }
    
    /**
     * Later steps use the results of earlier ones, so the order matters. Cancelling either dialog
     * returns before anything is stored. A failed save of a single article or order is only
     * logged, so the following steps still run over the full set of new orders.
     */
    public void activateFor(
        final ProjektRepository projekte,
        final ArtikelRepository artikel,
        final ErfufcllungswegRepository erfüllungswege,
        final ArbeitsschrittRepository arbeitsschritte,
        final BeschreibbaresProduktionsartikelRepository produktionsartikel,
        final BeschreibbaresArbeitsauftragRepository arbeitsaufträge,
        final Oberflue4chenbehandlungRepository oberflächen,
        final Anwendungsumgebung umgebung)
    {
        final Projektauswahldialog projektwahl = new Projektauswahldialog(session(), projekte);
        final Optional<Projekt> maybeProjekt = projektwahl.showDialog();
        // An empty Optional means the dialog closed without a choice; the method logs this and
        // returns before any further dialog or save.
        if(maybeProjekt.isEmpty())
        {
            getLogger().info("Kein Projekt ausgewählt.");
            return;
        }
        final Projekt zuProduzieren = maybeProjekt.get();
        // Logs the project's Stückliste as text at debug level only.
        getLogger().debug(Stufccklistenbehaftet.alsText(zuProduzieren));
        
        // The raw list depends on the project alone; it only seeds the dialog below, and the
        // returned list, not this one, is what gets saved and shown.
        final Produktionsliste rohliste = Produktionsliste.für(zuProduzieren);
        
        final Oberflue4chenauswahldialog oberflächenauswahl =
            new Oberflue4chenauswahldialog(session(), zuProduzieren, rohliste, oberflächen);
        final Optional<Produktionsliste> maybeAusgewählt = oberflächenauswahl.showDialog();
        // Cancelling here returns without a log entry, still before anything has been saved.
        if(maybeAusgewählt.isEmpty())
            return;
        final Produktionsliste mitOberflächen = maybeAusgewählt.get();
        
        // Every entry of the flattened hierarchy has its artikel saved; an IOException is logged
        // for that entry and the loop goes on, so some articles may be stored and others not.
        mitOberflächen.hierarchieAlsListe().forEach(ple -> {
            try
            {
                produktionsartikel.speichere(ple.artikel());
            } catch(final IOException e)
            {
                getLogger().error("Fehler beim Speichern des Produktionsartikel: " + ple, e);
            }
        });
        
        // The orders are built from the project's produktionsnummer and the list with its chosen
        // Oberflächen, with the article, Erfüllungsweg and Arbeitsschritt repositories handed to
        // Arbeitsauftrue4geErstellen.
        final Iterable<Arbeitsauftrag> neueArbeitsaufträge =
            new Arbeitsauftrue4geErstellen(artikel, erfüllungswege, arbeitsschritte)
                .für(zuProduzieren.produktionsnummer(), mitOberflächen);
        // Each order is saved first and then marked unfertig by its identifikation; if speichere
        // throws, the unfertig call for that order is skipped.
        neueArbeitsaufträge.forEach(aa -> {
            try
            {
                arbeitsaufträge.speichere(aa);
                arbeitsaufträge.bearbeitung().unfertig(aa.identifikation());
            } catch(final IOException e)
            {
                getLogger().error("Fehler beim Speichern des Arbeitsauftrags " + aa, e);
            }
        });
        
        // Both kinds of Laufzettel go into this one list, so the text and PDF output below handle
        // them alike and in this order.
        final List<Laufzettel> laufzettel = new ArrayList<>();
        
        // LaufzettelErstellen receives the repository into which the new orders were just saved.
        final LaufzettelErstellen laufzettelerstellung = new LaufzettelErstellen(arbeitsaufträge);
        final Iterable<? extends Laufzettel> erstellteLaufzettel = laufzettelerstellung.für(zuProduzieren.produktionsnummer(), neueArbeitsaufträge);
        CollectionUtil.addAll(laufzettel, erstellteLaufzettel);
        
        // Vorzugslaufzettel are built from the same orders and appended after the regular
        // Laufzettel.
        final Iterable<? extends Laufzettel> vorzugslaufzettel =
            Vorzugslaufzettel.erstellenFür(zuProduzieren.produktionsnummer(), neueArbeitsaufträge);
        CollectionUtil.addAll(laufzettel, vorzugslaufzettel);
        
        getLogger().info(IterableUtil.getSizeFor(neueArbeitsaufträge) + " Arbeitsaufträge erstellt.");
        getLogger().info(IterableUtil.getSizeFor(laufzettel) + " Laufzettel erstellt.");
        
        // Speichern als TXT
        try
        {
            // Each order becomes one file named after its identifikation text plus .txt and
            // holding its toString(). An IOException ends this loop for the remaining orders, but
            // the Laufzettel block below still runs.
            final LocalVirtualFile auftragsverzeichnis = LocalVirtualFile.directoryAt("dokumente/aufträge/txt");
            for(final Arbeitsauftrag each : neueArbeitsaufträge)
            {
                final VirtualFile auftragsdatei = auftragsverzeichnis.getChild(each.identifikation().alsText() + ".txt");
                auftragsdatei.setContentTo(each.toString());
            }
        } catch(final IOException e)
        {
            getLogger().error("Fehler beim Speichern der Arbeitsaufträge.", e);
        }
        
        try
        {
            final LocalVirtualFile laufzettelverzeichnis = LocalVirtualFile.directoryAt("dokumente/laufzettel/txt");
            for(final Laufzettel each : laufzettel)
            {
                // Unlike the PDF names, identifier() is used here as the file name without passing
                // through Dateiname.gültigFür.
                final VirtualFile laufzetteldatei = laufzettelverzeichnis.getChild(each.identifier() + ".txt");
                laufzetteldatei.setContentTo(each.inTextuellerDarstellung());
            }
        } catch(final IOException e)
        {
            getLogger().error("Fehler beim Speichern der Laufzettel.", e);
        }
        
        // Speichern als PDF
        umgebung.dokumenterstellung().ifPresent(de -> speichereArbeitsaufträgeAlsPDF(zuProduzieren, neueArbeitsaufträge, de));
        // dokumenterstellung() is queried once per output kind; when it is empty no PDFs are
        // written, and the process goes on to the dialog.
        umgebung.dokumenterstellung().ifPresent(de -> speichereLaufzettelAlsPDF(zuProduzieren, laufzettel, de));
        
        // The title uses the project's nummer; the message uses the project's own string form
        // together with the order count.
        DefaultDialog.showInformationDialog(
            session().getMainWindowStack(),
            "Arbeitsaufträge für " + zuProduzieren.nummer() + " erstellt",
            IterableUtil.getSizeFor(neueArbeitsaufträge) + " Arbeitsaufträge für Projekt " + zuProduzieren + " erstellt");
        // The frame shows the list with chosen Oberflächen next to the new orders.
        final ProduktionslistenFrame anzeige =
            new ProduktionslistenFrame(session(), mitOberflächen, neueArbeitsaufträge);
        
        anzeige.show();
    }
    
    /**
     * Writes one combined PDF under gesamt, named gültigFür(project number text) +
     * "-aufträge.pdf", and then one PDF per order under einzeln, named after its identifikation.
     * Every order is passed through Ausdruckangaben.ohneNachfolgerFür. For three orders this gives
     * four files.
     */
    private static void speichereArbeitsaufträgeAlsPDF(
        final Projekt projekt,
        final Iterable<Arbeitsauftrag> aufträge,
        final Dokumenterstellung erstellung)
    {
        // Gesamtliste
        Dokumenterstellung.speichere(
            new Arbeitsauftrue4geAlsPDF().für(
                projekt.beschreibung(),
                new TransformingIterable<>(
                    Arbeitsauftrue4geAlsPDF.Ausdruckangaben::ohneNachfolgerFür, aufträge)),
            "dokumente/aufträge/pdf/gesamt",
            Dateiname.gültigFür(projekt.nummer().alsText()) + "-aufträge.pdf",
            erstellung);
        
        // Einzeln
        for(final Arbeitsauftrag each : aufträge)
        {
            // A one-element list gives each order its own document with the same project
            // beschreibung as the combined one.
            Dokumenterstellung.speichere(
                new Arbeitsauftrue4geAlsPDF().für(
                    projekt.beschreibung(),
                    List.of(Arbeitsauftrue4geAlsPDF.Ausdruckangaben.ohneNachfolgerFür(each))),
                "dokumente/aufträge/pdf/einzeln",
                Dateiname.gültigFür(each.identifikation().alsText()) + ".pdf",
                erstellung);
        }
    }
    
    /**
     * Follows the same pattern for Laufzettel, including Vorzugslaufzettel. Both the combined and
     * the single documents also receive the produktionsnummer, and single files are named
     * gültigFür(identifier) + ".pdf".
     */
    private static void speichereLaufzettelAlsPDF(
        final Projekt projekt,
        final Iterable<? extends Laufzettel> laufzettel,
        final Dokumenterstellung erstellung)
    {
        // Gesamtliste
        Dokumenterstellung.speichere(
            new LaufzettelAlsPDF().für(
                projekt.produktionsnummer(),
                projekt.beschreibung(),
                laufzettel),
            "dokumente/laufzettel/pdf/gesamt",
            Dateiname.gültigFür(projekt.nummer().alsText()) + "-laufzettel.pdf",
            erstellung);
        
        // Einzeln
        for(final Laufzettel each : laufzettel)
        {
            // A one-element list gives each Laufzettel its own document under einzeln.
            Dokumenterstellung.speichere(
                new LaufzettelAlsPDF().für(
                    projekt.produktionsnummer(),
                    projekt.beschreibung(),
                    List.of(each)),
                "dokumente/laufzettel/pdf/einzeln",
                Dateiname.gültigFür(each.identifier()) + ".pdf",
                erstellung);
        }
    }
}
