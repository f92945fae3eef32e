/*
 * Shows one work-order dashboard at a time below a header of filter controls and a PDF export. A
 * DashboardAnzeigen message swaps the dashboard and makes it reload for the chosen productions,
 * and a change in any filter also triggers that reload. ArbeitsauftragdatenAnzeigen messages carry
 * work-order data, which passes through the search-text filter and then the type filter before the
 * current dashboard displays it. The three bus subscribers receive nothing until lauscheAuf has
 * attached them.
 */
package com.pririto.werp.produktion.gui.main;

import com.pririto.base.eventbus.EventBus;
import com.pririto.base.eventbus.util.Subscriber;
import com.pririto.base.gui.component.generic.UIComponent;
import com.pririto.base.gui.swing.EDT;
import com.pririto.werp.domain.erfufcllung.schritt.Arbeitsschritt;
import com.pririto.werp.domain.produktion.Produktionsnummer;
import com.pririto.werp.domain.session.WerpSession;
import com.pririto.werp.periphery.dokumenterstellung.Dokumenterstellung;
import com.pririto.werp.produktion.domain.arbeitsauftrag.Arbeitsauftragdaten;
import com.pririto.werp.produktion.engine.arbeitsauftrag.news.ArbeitsauftragdatenAnzeigen;
import com.pririto.werp.produktion.engine.dashboard.news.DashboardAnzeigen;
import com.pririto.werp.produktion.engine.eingrenzung.Arbeitsauftragsuchtexteingrenzung;
import com.pririto.werp.produktion.engine.eingrenzung.generic.Dateneingrenzung;
import com.pririto.werp.produktion.gui.camera.news.NeuerQRCode;
import com.pririto.werp.produktion.gui.entities.arbeitsauftrag.ArbeitsauftragDashboard;
import com.pririto.werp.produktion.gui.entities.arbeitsauftrag.Arbeitsauftragseingrenzunganzeige;
import com.pririto.werp.produktion.gui.entities.arbeitsauftrag.ErgebnisAlsPDF;
import com.pririto.werp.produktion.gui.entities.arbeitsauftrag.Produktionseingrenzunganzeige;
import com.pririto.werp.produktion.gui.entities.arbeitsauftrag.Typeingrenzunganzeige;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.Supplier;
import java.util.stream.Stream;

import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

public class Hauptbereich
extends UIComponent<JPanel> {
    private final WerpSession session;
    /**
     * Filters applied in list order by grenzeVollständigEin: search text first, then type. The
     * production filter is not among them; its selection goes to the dashboard on each reload
     * instead.
     */
    private final Iterable<Dateneingrenzung<Arbeitsauftragdaten>> eingrenzungen;
    private final JPanel inhaltsbereich;
    private final Subscriber<DashboardAnzeigen> boardanzeige;
    private final Subscriber<ArbeitsauftragdatenAnzeigen> datenanzeige;
    private final Subscriber<NeuerQRCode> qrcodesuche;
    private final Produktionseingrenzunganzeige produktioneingrenzung;
    private final Arbeitsauftragseingrenzunganzeige suchtexteingrenzung;
    private final Typeingrenzunganzeige typeingrenzung;
    private final ErgebnisAlsPDF export;
    /**
     * Empty until zeigeAn first runs, and while it is empty, reloading and showing data do
     * nothing. The export reads it through a supplier, so it gets whichever dashboard is current
     * at export time.
     */
    private Optional<ArbeitsauftragDashboard> aktuellesDashboard;

    public Hauptbereich(Supplier<Dokumenterstellung> erstellung,
                        Supplier<Stream<Produktionsnummer>> existierendeProduktionen,
                        Supplier<Iterable<Arbeitsschritt>> alleTätigkeiten,
                        WerpSession session) {
        this.session = session;
        // Each filter control gets datenNeuLaden as its change callback, so any change of
        // selection makes the current dashboard reload.
        this.produktioneingrenzung = new Produktionseingrenzunganzeige(existierendeProduktionen, this::datenNeuLaden);

        List<Dateneingrenzung<Arbeitsauftragdaten>> neueEingrenzungen = new ArrayList<>();
        this.suchtexteingrenzung = new Arbeitsauftragseingrenzunganzeige(new Arbeitsauftragsuchtexteingrenzung(), this::datenNeuLaden);
        neueEingrenzungen.add(this.suchtexteingrenzung);

        this.typeingrenzung = new Typeingrenzunganzeige(alleTätigkeiten, this::datenNeuLaden);
        neueEingrenzungen.add(this.typeingrenzung);

        // Built on the event dispatch thread, with no insets and one growing cell, so the
        // dashboard fills the whole area.
        this.inhaltsbereich = EDT.query(() -> {
            JPanel result = new JPanel();
            result.setLayout(new MigLayout("ins 0", "grow, fill, push", "grow, fill, push"));
            return result;
        });

        this.boardanzeige = new Subscriber<>(DashboardAnzeigen.class, nachricht -> anzeigen(nachricht.dashboard()));
        this.datenanzeige = new Subscriber<>(ArbeitsauftragdatenAnzeigen.class, nachricht -> anzeigen(nachricht.auftragsdaten()));
        // A recognised QR code's text goes into the search field, so the dashboard narrows to it.
        this.qrcodesuche = new Subscriber<>(NeuerQRCode.class, nachricht -> this.suchtexteingrenzung.sucheNach(nachricht.text()));
        this.aktuellesDashboard = Optional.empty();

        this.eingrenzungen = neueEingrenzungen;

        this.export = new ErgebnisAlsPDF(() -> this.aktuellesDashboard, erstellung, session);
    }

    public void requestFocus() {
        this.suchtexteingrenzung.requestFocus();
    }

    /**
     * The outgoing dashboard is told it is no longer shown before the new one replaces it, even
     * when both are the same object. The reload then runs against the new one.
     */
    protected void anzeigen(ArbeitsauftragDashboard dashboard) {
        this.aktuellesDashboard.ifPresent(ArbeitsauftragDashboard::wirdNichtMehrAngezeigt);
        zeigeAn(dashboard);
        datenNeuLaden();
    }

    protected void datenNeuLaden() {
        // The dashboard receives the board subscriber's publishIfSubscribed as its way to publish,
        // plus the productions currently chosen in the production filter.
        aktuellesDashboard.ifPresent(ad -> ad.wirdAngezeigt(this.boardanzeige::publishIfSubscribed, this.produktioneingrenzung.gewählteProduktionen()));
    }

    protected void anzeigen(Iterable<Arbeitsauftragdaten> auftragsdaten) {
        aktuellesDashboard.ifPresent(ad -> ad.anzeigen(grenzeVollständigEin(auftragsdaten)));
    }

    /**
     * Feeds each filter's output into the next. For example, 10 records could shrink to 6 after
     * the search text and to 2 after the type filter. With no filters the input comes back
     * unchanged.
     */
    protected Iterable<Arbeitsauftragdaten> grenzeVollständigEin(Iterable<Arbeitsauftragdaten> daten) {
        Iterable<Arbeitsauftragdaten> aktuell = daten;
        for (Dateneingrenzung<Arbeitsauftragdaten> each : this.eingrenzungen) {
            aktuell = each.grenzeEin(aktuell);
        }

        return aktuell;
    }

    public void lauscheAuf(EventBus applicationBus) {
        Subscriber.attach(this.boardanzeige, applicationBus);
        Subscriber.attach(this.datenanzeige, applicationBus);
        Subscriber.attach(this.qrcodesuche, applicationBus);
    }

    public void zeigeAn(ArbeitsauftragDashboard dashboard) {
        // Waits until the panel swap has run on the event dispatch thread, so the dashboard is
        // recorded as current only after it sits in the panel.
        EDT.performBlocking(() -> {
            this.inhaltsbereich.removeAll();
            this.inhaltsbereich.add(dashboard.prepare());
            this.inhaltsbereich.revalidate();
        });

        this.aktuellesDashboard = Optional.ofNullable(dashboard);
    }

    @Override
    protected JPanel buildComponent() {
        JPanel result = new JPanel();
        result.setLayout(new BorderLayout(0, 0));

        JPanel header = new JPanel();
        // Five components fill the five columns in order: the three filters, then the export
        // control in the growing fourth column, then an empty panel in the right-aligned last one.
        header.setLayout(new MigLayout("ins 0", "[][][][grow][right]", "[fill, align bottom]"));
        header.add(this.produktioneingrenzung.prepare());
        header.add(this.suchtexteingrenzung.prepare());
        header.add(this.typeingrenzung.prepare());
        header.add(this.export.prepare());
        header.add(new JPanel());
        result.add(header, BorderLayout.NORTH);

        result.add(this.inhaltsbereich, BorderLayout.CENTER);

        return result;
    }
}
