/*
 * Holds the objects that the production application shares: the event bus, clock and application
 * properties are fixed at construction, and the environment and repositories are filled in later
 * through setters. Each getter returns whatever was last set, so it returns null until the
 * matching setter has run. WerpApplicationProduktion sets the environment in
 * buildInitialEnvironment and the repositories in buildModuleDependentEnvironment; the main frame
 * and the actions read them after that. The setters do no checks, and callers that already fetched
 * a reference keep the old one after a later set.
 */
package com.pririto.werp.produktion;

import com.pririto.base.eventbus.EventBus;
import com.pririto.werp.domain.artikel.ArtikelRepository;
import com.pririto.werp.domain.benutzer.UserFinder;
import com.pririto.werp.domain.erfufcllung.produktion.ProduktionsartikelRepository;
import com.pririto.werp.domain.erfufcllung.schritt.ErweiterbaresArbeitsschrittRepository;
import com.pririto.werp.domain.erfufcllung.weg.BeschreibbaresErfufcllungswegRepository;
import com.pririto.werp.domain.kommentar.KommentarRepository;
import com.pririto.werp.domain.oberflue4che.Oberflue4chenbehandlungRepository;
import com.pririto.werp.domain.projekt.ProjektRepository;
import com.pririto.werp.domain.report.Anwendungseigenschaften;
import com.pririto.werp.engine.periphery.Anwendungsumgebung;
import com.pririto.werp.produktion.domain.arbeitsschritt.ArbeitsschrittLogoRepository;
import com.pririto.werp.produktion.model.repository.BeschreibbaresArbeitsauftragRepository;

import java.time.Clock;

public class WerpApplicationModel {

    /**
     * Set once in the constructor and handed out unchanged by applicationBus(), so every holder of
     * the model publishes and listens on the same bus.
     */
    private final EventBus applicationBus;
    private final Anwendungseigenschaften eigenschaften;
    /**
     * The shared time source; actions and sessions that need the current time take it from here.
     */
    private final Clock zeitgeber;

    /**
     * Mutable and starts as null; getBenutzer returns null until setBenutzer has been called.
     */
    private UserFinder benutzer;
    /**
     * Needs to be set before anything calls getUmgebung().dokumenterstellung() or ausUmgebung,
     * because those calls would fail on null.
     */
    private Anwendungsumgebung umgebung;
    /**
     * The repository fields below are all null after construction and are assigned one by one
     * while the module-dependent environment is built.
     */
    private ErweiterbaresArbeitsschrittRepository arbeitsschritte;
    private BeschreibbaresErfufcllungswegRepository erfüllungswege;
    private ArtikelRepository artikel;
    private ProjektRepository projekte;
    private ProduktionsartikelRepository produktionsartikel;
    private BeschreibbaresArbeitsauftragRepository arbeitsaufträge;
    private Oberflue4chenbehandlungRepository oberflächen;
    private ArbeitsschrittLogoRepository arbeitsschrittlogos;
    private KommentarRepository kommentare;

    /**
     * Takes only the three values that exist before any module is loaded; everything else is
     * injected later through the setters.
     */
    public WerpApplicationModel(EventBus applicationBus, Clock zeitgeber, Anwendungseigenschaften eigenschaften) {
        this.applicationBus = applicationBus;
        this.zeitgeber = zeitgeber;
        this.eigenschaften = eigenschaften;
    }

    public EventBus applicationBus() {
        return this.applicationBus;
    }

    public UserFinder getBenutzer() {
        return this.benutzer;
    }

    public Anwendungseigenschaften getAnwendungseigenschaften() {
        return this.eigenschaften;
    }

    public void setBenutzer(UserFinder benutzer) {
        this.benutzer = benutzer;
    }

    public Anwendungsumgebung getUmgebung() {
        return this.umgebung;
    }

    public void setUmgebung(Anwendungsumgebung umgebung) {
        this.umgebung = umgebung;
    }

    public ErweiterbaresArbeitsschrittRepository getArbeitsschritte() {
        return this.arbeitsschritte;
    }

    public void setArbeitsschritte(ErweiterbaresArbeitsschrittRepository arbeitsschritte) {
        this.arbeitsschritte = arbeitsschritte;
    }

    public ArtikelRepository getArtikel() {
        return this.artikel;
    }

    public void setArtikel(ArtikelRepository artikel) {
        this.artikel = artikel;
    }

    public ProjektRepository getProjekte() {
        return this.projekte;
    }

    public void setProjekte(ProjektRepository projekte) {
        this.projekte = projekte;
    }

    public Clock getZeitgeber() {
        return this.zeitgeber;
    }

    public BeschreibbaresErfufcllungswegRepository getErfüllungswege() {
        return this.erfüllungswege;
    }

    public void setErfüllungswege(BeschreibbaresErfufcllungswegRepository erfüllungswege) {
        this.erfüllungswege = erfüllungswege;
    }

    public Oberflue4chenbehandlungRepository getOberflächen() {
        return this.oberflächen;
    }

    public void setOberflächen(Oberflue4chenbehandlungRepository oberflächen) {
        this.oberflächen = oberflächen;
    }

    public ProduktionsartikelRepository getProduktionsartikel() {
        return this.produktionsartikel;
    }

    public void setProduktionsartikel(ProduktionsartikelRepository produktionsartikel) {
        this.produktionsartikel = produktionsartikel;
    }

    public BeschreibbaresArbeitsauftragRepository getArbeitsaufträge() {
        return this.arbeitsaufträge;
    }

    public void setArbeitsaufträge(BeschreibbaresArbeitsauftragRepository arbeitsaufträge) {
        this.arbeitsaufträge = arbeitsaufträge;
    }

    public ArbeitsschrittLogoRepository getArbeitsschrittlogos() {
        return this.arbeitsschrittlogos;
    }

    public void setArbeitsschrittlogos(ArbeitsschrittLogoRepository arbeitsschrittlogos) {
        this.arbeitsschrittlogos = arbeitsschrittlogos;
    }

    public KommentarRepository getKommentare() {
        return this.kommentare;
    }

    public void setKommentare(KommentarRepository kommentare) {
        this.kommentare = kommentare;
    }
}
