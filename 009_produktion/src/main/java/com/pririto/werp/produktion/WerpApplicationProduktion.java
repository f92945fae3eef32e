/*
 * Builds and runs the production variant of the Werp application on top of WerpApplicationBase.
 * The constructor creates the configuration, periphery, module state cache, properties and the
 * shared WerpApplicationModel. buildInitialEnvironment stores the environment in the model, and
 * buildModuleDependentEnvironment reads it. That method loads the file-based repositories under
 * data/ in dependency order, puts each one into the model and registers the bus-driven actions.
 * start then builds the main window from the model's repositories, and getProcessContextObjects
 * exposes the configuration, the engine and the model's objects.
 */
package com.pririto.werp.produktion;

import com.pririto.base.application.ApplicationEngine;
import com.pririto.base.application.gui.GenericFrameVisualisationSpecification;
import com.pririto.base.application.gui.model.FrameVisualisationSpecification;
import com.pririto.base.application.gui.monitor.EventBusSubscribersWindow;
import com.pririto.base.application.module.ModuleEnvironment;
import com.pririto.base.application.module.ModulesConfiguration;
import com.pririto.base.application.module.creation.ConfigurableModuleCreationInformation;
import com.pririto.base.application.module.creation.ModuleSetup;
import com.pririto.base.application.module.state.ModuleStateCache;
import com.pririto.base.application.periphery.Periphery;
import com.pririto.base.application.process.context.collect.ContextObjectInstanceCollector;
import com.pririto.base.application.shutdown.ApplicationShutdown;
import com.pririto.base.application.shutdown.SystemExitApplicationShutdown;
import com.pririto.base.configuration.relocation.RelocateConfiguration;
import com.pririto.base.datatypes.collections.iterable.IterableUtil;
import com.pririto.base.eventbus.inspection.InspectableEventBus;
import com.pririto.base.gui.Resize;
import com.pririto.base.gui.icon.ExistingIcon;
import com.pririto.base.gui.swing.EDT;
import com.pririto.base.io.virtual.local.LocalVirtualFile;
import com.pririto.base.properties.userLevel.SuffixProvider;
import com.pririto.werp.WerpApplicationEngine;
import com.pririto.werp.application.WerpAnwendungseigenschaften;
import com.pririto.werp.application.WerpApplicationBase;
import com.pririto.werp.application.configuration.filebased.ApplicationConfiguration;
import com.pririto.werp.configuration.erstausstattung.Erstausstattung;
import com.pririto.werp.configuration.installation.FileBasedInstallationConfiguration;
import com.pririto.werp.domain.artikel.Artikelreferenz;
import com.pririto.werp.domain.artikel.Baugruppe;
import com.pririto.werp.domain.benutzer.plain.PlainWerpUser;
import com.pririto.werp.domain.erfufcllung.produktion.ProduktionsartikelRepository;
import com.pririto.werp.domain.kommentar.KommentarRepository;
import com.pririto.werp.domain.oberflue4che.Oberflue4chenbehandlungRepository;
import com.pririto.werp.domain.oberflue4che.filebased.ConfigFileBasedOberflue4chenbehandlungRepository;
import com.pririto.werp.domain.projekt.ProjektRepository;
import com.pririto.werp.domain.publishing.Report;
import com.pririto.werp.domain.report.Anwendungseigenschaften;
import com.pririto.werp.domain.session.WerpSession;
import com.pririto.werp.domain.session.WerpSessionHandler;
import com.pririto.werp.engine.base.EntitybasedAktion;
import com.pririto.werp.engine.periphery.Anwendungsumgebung;
import com.pririto.werp.engine.periphery.PeripherybasierteAnwendungsumgebung;
import com.pririto.werp.periphery.datenspeicherung.Datenspeicherung;
import com.pririto.werp.periphery.dokumenterstellung.Dokumenterstellung;
import com.pririto.werp.produktion.domain.arbeitsschritt.filebased.ArbeitsschrittLogoAusDateiRepository;
import com.pririto.werp.produktion.domain.kommentar.VerzeichnisbasiertesKommentarRepository;
import com.pririto.werp.produktion.engine.arbeitsauftrag.Arbeitsauftragsdatenanzeige;
import com.pririto.werp.produktion.engine.arbeitsauftrag.aktion.ArbeitsauftragEditierenAktion;
import com.pririto.werp.produktion.engine.dashboard.Dashboardanzeige;
import com.pririto.werp.produktion.engine.dashboard.news.DashboardAnzeigen;
import com.pririto.werp.produktion.engine.qrcode.FileBasedQRCodeConfiguration;
import com.pririto.werp.produktion.gui.camera.QRCodeRecognition;
import com.pririto.werp.produktion.gui.entities.arbeitsauftrag.ArbeitsauftragDashboard;
import com.pririto.werp.produktion.gui.entities.arbeitsauftrag.Arbeitsauftragspalte;
import com.pririto.werp.produktion.gui.main.WerpMainFrame;
import com.pririto.werp.produktion.model.repository.BeschreibbaresArbeitsauftragRepository;
import com.pririto.werp.produktion.model.repository.filebased.verzeichnis.VerzeichnisbasiertesArbeitsauftragRepository;
import com.pririto.werp.produktion.model.repository.filebased.verzeichnis.VerzeichnisbasiertesArbeitsschrittRepository;
import com.pririto.werp.produktion.model.repository.filebased.verzeichnis.VerzeichnisbasiertesArtikelRepository;
import com.pririto.werp.produktion.model.repository.filebased.verzeichnis.VerzeichnisbasiertesErfufcllungswegRepository;
import com.pririto.werp.produktion.model.repository.filebased.verzeichnis.VerzeichnisbasiertesProduktionsartikelRepository;
import com.pririto.werp.produktion.model.repository.filebased.verzeichnis.VerzeichnisbasiertesProjektRepository;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.Function;

/**
 * Die Werp-Produktionsanwendung, oder genauer die Voraussetzungen dafür, dass es beliebige
 * Werp-Anwendungen mit Produktionseinheit werden, wenn man sie mit Modulen versieht.
 */
public class WerpApplicationProduktion extends WerpApplicationBase {

    /**
     * Applied in getModuleCreationInformations to produce the modules for the current module
     * configuration; each resulting entry then gets the edition suffix attached.
     */
    private final Function<ModuleSetup, Iterable<ConfigurableModuleCreationInformation>> modules;


    /**
     * Subscribed to the application bus in buildInitialEnvironment.
     */
    private final ModuleStateCache moduleStates;
    private final Anwendungseigenschaften anwendung;
    private final ApplicationConfiguration configuration;
    private final Periphery periphery;
    private final WerpApplicationModel model;
    /**
     * The document-creation implementation given to prepare; it goes into the
     * PeripherybasierteAnwendungsumgebung, from which dokumentenerstellung() later reads it back
     * as an Optional.
     */
    private final Dokumenterstellung shortcut;

    public WerpApplicationProduktion(ApplicationShutdown shutdown,
            Function<ModuleSetup, Iterable<ConfigurableModuleCreationInformation>> modules,
            Dokumenterstellung shortcut) {
        super(shutdown);
        this.modules = modules;
        this.shortcut = shortcut;

        // Read later for the window size and position, the login dialog state, the edition suffix
        // and whether the application is in live operation.
        this.configuration = ApplicationConfiguration.standard();
        this.periphery = new Periphery();
        this.moduleStates = new ModuleStateCache();
        // Assigned before the model is built because the model constructor takes this properties
        // object, together with the bus and the clock from the base class.
        this.anwendung = new WerpAnwendungseigenschaften(this.getApplicationInformation());
        this.model = new WerpApplicationModel(this.getApplicationBus(), this.zeitgeber(), this.anwendung);
    }


    /**
     * Factory-Methode für unsere Applikation.
     *
     * @param modules Funktion, die zu gegebenem ModuleSetup die Module der Anwendung erzeugt.
     * @param shortcut Implementation von Dokumenterstellung, die an die Anwendungsumgebung
     *        weitergereicht wird.
     * @return Die vorbereitete Anwendung.
     */
    public static WerpApplicationProduktion prepare(
            Function<ModuleSetup, Iterable<ConfigurableModuleCreationInformation>> modules,
            Dokumenterstellung shortcut) {
        // Runs before the constructor, and so before ApplicationConfiguration.standard() is read
        // there.
        RelocateConfiguration.silently();
        WerpApplicationProduktion application =
                new WerpApplicationProduktion(new SystemExitApplicationShutdown(), modules,
                        shortcut);
        return application;
    }



    /**
     * Returns a list with exactly one dashboard; start relies on it containing at least one
     * element.
     */
    private Iterable<ArbeitsauftragDashboard> dashboardsFür(WerpSession session) {
        return List.of(alleArbeitsaufträge(session));
    }

    private ArbeitsauftragDashboard alleArbeitsaufträge(WerpSession session) {
        // The predicate accepts every work order, so this single column lists all of them.
        Arbeitsauftragspalte alle =
                new Arbeitsauftragspalte("Alle Arbeitsaufträge", false, (arbeitsauftrag) -> true,
                        session);
        ArbeitsauftragDashboard result = new ArbeitsauftragDashboard("Alle Arbeitsaufträge",
                List.of(alle), session);
        return result;
    }

    @Override
    protected void start(WerpSession userSession) {
        // Window title and icon come from the application description, not from the configuration.
        FrameVisualisationSpecification specification =
                new GenericFrameVisualisationSpecification(getApplication().getDescription(),
                        getApplication().getIcon());
        Iterable<ArbeitsauftragDashboard> dashboards = this.dashboardsFür(userSession);

        EDT.performBlocking(() -> {
            // The bound method references evaluate their receivers here, so getArbeitsaufträge()
            // and getArbeitsschritte() must already be non-null; otherwise the reference throws a
            // NullPointerException at this point, not when it is called.
            WerpMainFrame mainFrame = new WerpMainFrame(userSession, specification,
                    this.getApplicationEngine().getMenuManager(),
                    this.getApplicationEngine().getUserManager(),
                    dashboards, this::dokumentenerstellung,
                    this.model.getArbeitsaufträge()::verfügbareProduktionen,
                    this.model.getArbeitsschritte()::alle);
            // Puts the first dashboard into the main area; with an empty list nothing would be
            // placed.
            IterableUtil.first(dashboards).ifPresent(mainFrame::fürHauptbereich);
            // Sizing and placement run before the frame is shown, and showFrameWithoutResizing
            // keeps the configured geometry instead of packing the frame again.
            this.positionMainFrame(mainFrame.resize());
            mainFrame.showFrameWithoutResizing();
        });

        // Takes element 0 with get(), which is sound only because dashboardsFür always yields one
        // dashboard.
        this.getApplicationBus()
                .publish(new DashboardAnzeigen(IterableUtil.elementAt(0, dashboards).get()));
        // The subscriber monitor opens only when the system configuration enables it and the
        // logged-in user is internal; the cast requires the bus to be an InspectableEventBus.
        if (this.getSystemConfiguration().displayEventbusSubscribers()
                && userSession.getUser().getIsInternal()) {
            EventBusSubscribersWindow subscribers = new EventBusSubscribersWindow(
                    (InspectableEventBus) this.getApplicationBus());
            subscribers.show();
        }
    }

    protected Dokumenterstellung dokumentenerstellung() {
        // Prefers the document creation offered by the environment; without one it returns a stub
        // whose to() returns itself and whose given() throws IOException, so a missing setup
        // surfaces only when a report is produced, not at startup.
        Optional<Dokumenterstellung> maybeReal = this.model.getUmgebung().dokumenterstellung();
        return maybeReal.orElseGet(() -> new Dokumenterstellung() {
            @Override
            public Dokumenterstellung to(OutputStream target) {
                return this;
            }

            @Override
            public void given(Report report) throws IOException {
                throw new IOException("Keine Dokumentenerstellung konfiguriert!");
            }
        });
    }

    /**
     * Applies size first, then position, then window state; if both flags are set, minimized wins
     * because it is checked first.
     */
    private void positionMainFrame(Resize.ResizeFrame resize) {
        resize.to(this.configuration.mainWindowSize());
        resize.at(this.configuration.mainWindowPosition());
        if (this.configuration.mainWindowMinimized()) {
            resize.minimize();
        } else if (this.configuration.mainWindowMaximized()) {
            resize.maximize();
        }
    }


    /**
     * The same suffix is attached to every module in getModuleCreationInformations as its
     * SuffixProvider.
     */
    protected SuffixProvider configurationSuffix() {
        return this.configuration.editionSuffix();
    }

    @Override
    protected boolean istEchtbetrieb() {
        // Reads the configuration afresh on every call and logs the result at debug level.
        boolean result = this.configuration.istEchtbetrieb();
        this.getLogger().debug("Anwendung ist im Echtbetrieb: " + result);
        return result;
    }

    @Override
    protected ApplicationEngine<WerpSession, PlainWerpUser> buildApplicationEngine() {
        // The engine shares the application clock through its session handler and is started
        // before it is returned; the raw cast adapts WerpApplicationEngine to the generic return
        // type.
        WerpApplicationEngine result = new WerpApplicationEngine(this,
                this.getSystemConfiguration(), new WerpSessionHandler(this.zeitgeber()));
        result.start();
        return (ApplicationEngine) result;
    }


    @Override
    protected void buildInitialEnvironment() {
        // The state cache is subscribed before any module exists, so it can see module events from
        // the start.
        this.moduleStates.subscribeTo(this.getApplicationBus());
        // This environment must be in the model before buildModuleDependentEnvironment runs,
        // because that method reads getUmgebung() right away.
        Anwendungsumgebung umgebung =
                new PeripherybasierteAnwendungsumgebung(this.periphery, this.shortcut);
        this.model.setUmgebung(umgebung);
    }

    @Override
    protected Iterable<ConfigurableModuleCreationInformation> getModuleCreationInformations(
            ModulesConfiguration currentModulesConfiguration) {
        // Each module receives the current module configuration, a freshly built ModuleEnvironment
        // and the shared periphery.
        Iterable<ConfigurableModuleCreationInformation> result =
                this.modules.apply(new ModuleSetup(currentModulesConfiguration, this.environment(),
                        this.periphery));
        for (ConfigurableModuleCreationInformation each : result) {
            each.addAdditionalFor(SuffixProvider.class, this.configurationSuffix());
        }
        return result;
    }

    /**
     * Builds a new ModuleEnvironment on each call from the bus, the application icon and the
     * periphery's capability storage.
     */
    private ModuleEnvironment environment() {
        ModuleEnvironment result = new ModuleEnvironment(this.getApplicationBus(),
                new ExistingIcon(this.getIcon()), this.periphery.capabilityStorage());
        return result;
    }


    @Override
    protected boolean buildModuleDependentEnvironment() {
        // Registers the periphery as a dependent of the application.
        this.addDependent(this.periphery);
        // The storage obtained here supplies the per-type storage that every directory repository
        // below is given.
        Datenspeicherung speicher = this.model.getUmgebung()
                .ausUmgebung(Anwendungsumgebung::datenspeicherung, "Datenspeicherung");
        // Creates the initial content in the working directory only when the installation
        // configuration says it is needed, and before any data/ directory is read.
        Erstausstattung.fallsNotwendigLaut(FileBasedInstallationConfiguration.standard(),
                "Erstausstattung").ifPresent(ea -> ea.anlegenIn(new LocalVirtualFile(".")));
        // Work steps load first, because the fulfilment paths, the article reload and the work
        // orders all take this repository.
        VerzeichnisbasiertesArbeitsschrittRepository arbeitsschritte =
                new VerzeichnisbasiertesArbeitsschrittRepository(
                        new LocalVirtualFile("data/arbeitsschritte"), speicher.arbeitsschritte());
        arbeitsschritte.wiedereinlesen();
        this.getLogger().info(arbeitsschritte.anzahl() + " Arbeitsschritte geladen.");
        this.model.setArbeitsschritte(arbeitsschritte);
        ArbeitsschrittLogoAusDateiRepository arbeitsschrittlogos =
                new ArbeitsschrittLogoAusDateiRepository(
                        new LocalVirtualFile("data/arbeitsschritt-logos"));
        arbeitsschrittlogos.starteMit(this.getApplicationBus());
        this.model.setArbeitsschrittlogos(arbeitsschrittlogos);
        VerzeichnisbasiertesErfufcllungswegRepository erfüllungswege =
                new VerzeichnisbasiertesErfufcllungswegRepository(
                        new LocalVirtualFile("data/erfüllungswege"), speicher.erfüllungswege(),
                        arbeitsschritte);
        // The standard fulfilment path is created in the repository before it is re-read.
        Baugruppe.erstelleStandardErfüllungswegIn(erfüllungswege);
        erfüllungswege.wiedereinlesen();
        this.getLogger().info(erfüllungswege.anzahl() + " Erfüllungswege geladen.");
        this.model.setErfüllungswege(erfüllungswege);
        VerzeichnisbasiertesArtikelRepository artikel = new VerzeichnisbasiertesArtikelRepository(
                new LocalVirtualFile("data/artikel"), speicher.artikel(), this.getApplicationBus());
        // A non-empty article cache is used as is; only an empty one (count 0) triggers a full
        // reload, which needs the work steps.
        if (artikel.anzahl() == 0) {
            this.getLogger().info("Artikelcache ist leer, lese die Artikeldaten erneut ein.");
            artikel.wiedereinlesenMit(arbeitsschritte);
        }
        // Unresolvable references in the parts lists only produce warnings; startup continues with
        // those assemblies unresolved.
        Iterable<Artikelreferenz> nichtAuflösbar = artikel.alleReferenzenAuflösen();
        if (IterableUtil.isEmpty(nichtAuflösbar)) {
            this.getLogger()
                    .info("Alle Artikelreferenzen in den Stücklisten konnten aufgelöst werden.");
        } else {
            this.getLogger().warn(
                    "Es gibt Baugruppen mit nicht auflösbaren Artikelreferenzen in den Stücklisten:");
            nichtAuflösbar.forEach(ar -> {
                this.getLogger().warn("- " + ar.artikelnummerMitRevisionAlsAnzeigetext());
            });
        }
        this.model.setArtikel(artikel);
        // Projects and production articles both resolve against the loaded article repository, so
        // they are built after it.
        ProjektRepository projekte = new VerzeichnisbasiertesProjektRepository(
                new LocalVirtualFile("data/projekte"), speicher.projekte(), artikel);
        this.model.setProjekte(projekte);
        ProduktionsartikelRepository produktionsartikel =
                new VerzeichnisbasiertesProduktionsartikelRepository(
                        new LocalVirtualFile("data/produktionsartikel"),
                        speicher.produktionsartikel(), artikel);
        this.model.setProduktionsartikel(produktionsartikel);
        // Work orders depend on both work steps and production articles, so they are built last
        // among the directory repositories.
        BeschreibbaresArbeitsauftragRepository arbeitsaufträge =
                new VerzeichnisbasiertesArbeitsauftragRepository(
                        new LocalVirtualFile("data/arbeitsaufträge"), speicher.arbeitsaufträge(),
                        arbeitsschritte, produktionsartikel);
        this.model.setArbeitsaufträge(arbeitsaufträge);
        // Surface treatments come from a configuration file, not from a data/ directory.
        Oberflue4chenbehandlungRepository oberflächen =
                ConfigFileBasedOberflue4chenbehandlungRepository.standard();
        this.model.setOberflächen(oberflächen);
        KommentarRepository kommentare = new VerzeichnisbasiertesKommentarRepository(
                new LocalVirtualFile("data/kommentare"));
        this.model.setKommentare(kommentare);

        // Runs after every repository is in the model, because the actions read them from the
        // model when they are constructed.
        this.buildAktionen();

        // QR code recognition starts listening on the bus only when the configuration enables it.
        FileBasedQRCodeConfiguration qrCodeConfig = FileBasedQRCodeConfiguration.standard();
        if (qrCodeConfig.istErkennungAktiviert()) {
            QRCodeRecognition qrcodeSupport = new QRCodeRecognition();
            qrcodeSupport.lauscheAuf(this.getApplicationBus());
        }
        // Returns true whenever it reaches this point.
        return true;
    }

    protected void buildAktionen() {
        // Each action gets its repositories at construction and then subscribes to the application
        // bus; none is stored in a field.
        List<EntitybasedAktion> aktionen = new ArrayList<>();
        aktionen.add(new Arbeitsauftragsdatenanzeige(this.model.getArbeitsaufträge(),
                this.model.getArbeitsschrittlogos(), this.model.getZeitgeber()));
        aktionen.add(new ArbeitsauftragEditierenAktion(this.model.getArbeitsaufträge(),
                this.model.getKommentare()));
        aktionen.add(new Dashboardanzeige(this.model.getArbeitsaufträge()));
        aktionen.forEach(ea -> ea.lauscheAuf(this.getApplicationBus()));
    }


    @Override
    protected Iterable<Object> getProcessContextObjects() {
        // Starts from the base class's context objects and adds this application, its
        // configuration objects, the engine, the user manager and the periphery.
        ContextObjectInstanceCollector objects = new ContextObjectInstanceCollector();
        objects.addInstances(super.getProcessContextObjects());
        objects.addInstance(this);
        objects.addInstance(this.getSystemConfiguration());
        objects.addInstance(this.getAboutInformation());
        objects.addInstance(this.configuration);
        objects.addInstance(this.anwendung);
        objects.addInstance(this.getApplicationEngine());
        objects.addInstance(this.getApplicationEngine().getUserManager());
        objects.addInstance(this.periphery);
        // Passes the model itself so that the values of its getters are added as well; these
        // include repositories that are set only after the module-dependent environment has been
        // built.
        objects.addGetterInstances(this.model);
        return objects.getAsList();
    }


    @Override
    protected boolean isLoginDialogShownInitially() {
        // The login dialog appears at startup unless the configuration keeps the login window
        // minimized.
        return !this.configuration.loginWindowMinimized();
    }


    @Override
    protected void firstMinuteActions() {
    }

    @Override
    protected void lastMinuteActions() {
    }


    @Override
    protected void stopAdditional() {
    }
}
