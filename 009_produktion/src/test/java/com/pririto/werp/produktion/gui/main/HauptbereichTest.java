/*
 * Drives the production dashboard through its Swing controls and checks which work orders it
 * shows. Before each test, two chains of orders go into an in-memory repository and the first
 * order of P-1 is marked finished. The listeners are then registered on one bus, and a
 * DashboardAnzeigen message opens a dashboard whose single column accepts every order. The helpers
 * find controls by walking the frame's component tree and act on the Swing event thread. Before
 * reading the dashboard's last result, they wait for background threads named Suche.
 */
package com.pririto.werp.produktion.gui.main;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.github.sarxos.webcam.Webcam;
import com.pririto.base.eventbus.EventBus;
import com.pririto.base.eventbus.internal.SimpleEventBus;
import com.pririto.base.gui.swing.EDT;
import com.pririto.werp.domain.artikel.Artikelnummer;
import com.pririto.werp.domain.artikel.Artikelrevision;
import com.pririto.werp.domain.artikel.Einzelteil;
import com.pririto.werp.domain.erfufcllung.auftrag.Arbeitsauftrag;
import com.pririto.werp.domain.erfufcllung.auftrag.ArbeitsauftragIdentifikation;
import com.pririto.werp.domain.erfufcllung.produktion.Produktionsartikel;
import com.pririto.werp.domain.erfufcllung.produktion.Produktionskoordinate;
import com.pririto.werp.domain.erfufcllung.schritt.Arbeitsschritt;
import com.pririto.werp.domain.produktion.Produktionsnummer;
import com.pririto.werp.domain.session.WerpSession;
import com.pririto.werp.domain.session.testing.DemoWerpSession;
import com.pririto.werp.gui.widget.generic.Datumsangabe;
import com.pririto.werp.produktion.engine.arbeitsauftrag.Arbeitsauftragsdatenanzeige;
import com.pririto.werp.produktion.engine.dashboard.Dashboardanzeige;
import com.pririto.werp.produktion.engine.dashboard.news.DashboardAnzeigen;
import com.pririto.werp.produktion.engine.qrcode.QRCodeFufcr;
import com.pririto.werp.produktion.gui.camera.QRCodeRecognition;
import com.pririto.werp.produktion.gui.camera.news.StartQRCodeRecognition;
import com.pririto.werp.produktion.gui.camera.news.StopQRCodeRecognition;
import com.pririto.werp.produktion.gui.entities.arbeitsauftrag.ArbeitsauftragDashboard;
import com.pririto.werp.produktion.gui.entities.arbeitsauftrag.Arbeitsauftragspalte;
import com.pririto.werp.produktion.model.repository.inmemory.MemoryBasedArbeitsauftragRepository;

import java.awt.Component;
import java.awt.Container;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.nio.file.Path;
import java.time.Clock;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;
import java.util.stream.StreamSupport;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.plaf.basic.ComboPopup;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import stubs.webcam.ImageFileWebcamDriver;

/**
 * Das Dashboard, verbunden wie im Programm: Hauptbereich, Dashboardanzeige und Arbeitsauftragsdatenanzeige an
 * einem Nachrichtenbus; bedient wird der Kopf des Hauptbereichs, geprüft wird, was das Dashboard zuletzt zeigt.
 * P-1: 1 Material bereitstellen (vorziehbar, fertig) → 2 Laserschneiden → 3 Abkanten, Grundplatte;
 * P-2: 1 Laserschneiden → 2 Abkanten, Haube.
 */
class HauptbereichTest {

    /**
     * Only this step passes true as the fourth argument, and it is the only step whose order the
     * test expects under Nur Vorziehbar.
     */
    private static final Arbeitsschritt material = new Arbeitsschritt("5", "Material bereitstellen", List.of(), true, "", Optional.empty());
    private static final Arbeitsschritt laser = new Arbeitsschritt("10", "Laserschneiden", List.of(), false, "", Optional.empty());
    private static final Arbeitsschritt kanten = new Arbeitsschritt("30", "Abkanten", List.of(), false, "", Optional.empty());

    @TempDir
    Path verzeichnis;

    /**
     * JUnit creates a new instance for each test method by default, so every test gets its own bus
     * and repository.
     */
    private final EventBus bus = new SimpleEventBus();
    private final MemoryBasedArbeitsauftragRepository aufträge = new MemoryBasedArbeitsauftragRepository();
    private ArbeitsauftragDashboard dashboard;
    private JFrame fenster;

    @BeforeEach
    void dashboardAnzeigen() {
        // kette numbers the orders 1, 2, … in step order, so P-1 gets AU-P-1-1 to AU-P-1-3 and P-2
        // gets AU-P-2-1 and AU-P-2-2.
        kette("P-1", "Grundplatte", material, laser, kanten);
        kette("P-2", "Haube", laser, kanten);
        // AU-P-1-1 is the only finished order. Nur Unerledigte later drops it, and because its
        // predecessor is done, AU-P-1-2 counts as unblocked.
        aufträge.stelleFertig(new ArbeitsauftragIdentifikation(new Produktionsnummer("P-1"), 1));

        WerpSession session = new DemoWerpSession();
        new Arbeitsauftragsdatenanzeige(aufträge, (schritt, größe) -> Optional.empty(), Clock.systemDefaultZone()).lauscheAuf(bus);
        new Dashboardanzeige(aufträge).lauscheAuf(bus);
        // The three steps passed here supply the step entries, such as "(30) Abkanten", that
        // hakeAn later picks from.
        Hauptbereich hauptbereich = new Hauptbereich(() -> null, aufträge::verfügbareProduktionen,
            () -> List.of(material, laser, kanten), session);
        dashboard = new ArbeitsauftragDashboard("Alle", List.of(new Arbeitsauftragspalte("Alle", false, a -> true, session)), session);
        // EDT.query builds and shows the frame on the event thread and returns it, so later
        // lookups can walk its content pane.
        fenster = EDT.query(() -> {
            JFrame result = new JFrame();
            result.add(hauptbereich.prepare());
            result.setSize(1800, 600);
            result.setVisible(true);
            return result;
        });
        hauptbereich.lauscheAuf(bus);
        // The message goes out only after every listener is registered, so each of them can react
        // to it.
        bus.publish(new DashboardAnzeigen(dashboard));
    }

    @AfterEach
    void schließen() {
        // dispose runs on the event thread and the call blocks, so the frame is gone before the
        // next test builds its own.
        EDT.performBlocking(fenster::dispose);
    }

    @Test
    void eingrenzenNachProduktionArbeitsschrittTextUndSchaltern() {
        assertEquals(List.of("AU-P-1-1", "AU-P-1-2", "AU-P-1-3", "AU-P-2-1", "AU-P-2-2"), angezeigt());

        // Ticking P-2 leaves its two orders, and adding step 30 leaves only AU-P-2-2. Unticking
        // P-2 keeps the step filter, so AU-P-1-3, the other Abkanten order, comes back. The second
        // click on the step clears that filter again.
        hakeAn("P-2");
        assertEquals(List.of("AU-P-2-1", "AU-P-2-2"), angezeigt());
        hakeAn("(30) Abkanten");
        assertEquals(List.of("AU-P-2-2"), angezeigt());
        hakeAn("P-2");
        assertEquals(List.of("AU-P-1-3", "AU-P-2-2"), angezeigt());
        hakeAn("(30) Abkanten");

        // Jedes Wort muss passen, Groß- und Kleinschreibung zählt nicht.
        suche("haube KANTEN");
        assertEquals(List.of("AU-P-2-2"), angezeigt());
        // Clearing the text before the switches makes the later lists depend on the switches only.
        suche("");

        // Nur Unerledigte hides the finished AU-P-1-1. With Nur Unblockierte on as well, only
        // orders whose predecessor is done or absent remain: AU-P-1-2 and AU-P-2-1. Unblockierte
        // stays on after Unerledigte is switched off. Under Nur Vorziehbar only AU-P-1-1 is left,
        // even though it is finished.
        drücke("Nur Unerledigte");
        assertEquals(List.of("AU-P-1-2", "AU-P-1-3", "AU-P-2-1", "AU-P-2-2"), angezeigt());
        drücke("Nur Unblockierte");
        assertEquals(List.of("AU-P-1-2", "AU-P-2-1"), angezeigt());
        drücke("Nur Unerledigte");
        drücke("Nur Vorziehbar");
        assertEquals(List.of("AU-P-1-1"), angezeigt());
    }

    /** Die Banner zeigen den Fertigstellungstermin als deutsche Kalenderwoche: ab Montag, Woche 1 enthält den 4. Januar. */
    @Test
    void kalenderwocheZähltNachDeutscherRegel() {
        // Under this rule, the last day of that year falls in week 53, which the banner text shows
        // as KW53 followed by the year.
        assertEquals("KW53/2026", new Datumsangabe.Wochengenau(Clock.systemDefaultZone()).absolut(LocalDate.of(2026, 12, 31)));
    }

    /**
     * Die Kamera ist der Stand-in, der das Bild eines QR-Codes liefert; solange die Erkennung läuft, landet der
     * erkannte Text im Suchfeld und das Dashboard zeigt nur noch diesen Auftrag.
     */
    @Test
    void erkannterQRCodeGrenztAufDenAuftragEin() throws Exception {
        Arbeitsauftrag gesucht = aufträge.für(new ArbeitsauftragIdentifikation(new Produktionsnummer("P-2"), 1)).orElseThrow();
        Path bild = verzeichnis.resolve("kamera.png");
        // The code for the first order of P-2 is saved as a PNG. The webcam driver set next is
        // built from that file before recognition starts.
        ImageIO.write(QRCodeFufcr.auftrag(gesucht).inGröße(300), "png", bild.toFile());
        Webcam.setDriver(new ImageFileWebcamDriver(bild));
        new QRCodeRecognition().lauscheAuf(bus);

        bus.publish(new StartQRCodeRecognition());
        try {
            // The loop polls the search field on the event thread every 50 ms until it holds the
            // order's text or 20 seconds have passed. The finally block stops recognition even if
            // waiting ends with an exception.
            long ende = System.currentTimeMillis() + 20_000;
            while (!EDT.query(() -> textfeld().getText()).equals("AU-P-2-1") && System.currentTimeMillis() < ende) {
                Thread.sleep(50);
            }
        } finally {
            bus.publish(new StopQRCodeRecognition());
        }

        // The field is checked again after the loop, so a timeout fails here and reports the text
        // actually found.
        assertEquals("AU-P-2-1", EDT.query(() -> textfeld().getText()));
        assertEquals(List.of("AU-P-2-1"), angezeigt());
    }

    /**
     * Each step becomes one order with index i + 1 and count 2, all sharing the same part and
     * coordinate.
     */
    private void kette(String produktion, String benennung, Arbeitsschritt... schritte) {
        Produktionsnummer nummer = new Produktionsnummer(produktion);
        Produktionskoordinate koordinate = new Produktionskoordinate(nummer, List.of(1));
        Produktionsartikel artikel = new Produktionsartikel(koordinate,
            new Einzelteil(new Artikelnummer("ET-" + benennung), benennung, Artikelrevision.erste, ""));
        Arbeitsauftrag vorher = null;
        for (int i = 0; i < schritte.length; i++) {
            Arbeitsauftrag auftrag = new Arbeitsauftrag(new ArbeitsauftragIdentifikation(nummer, i + 1), artikel, koordinate, 2, schritte[i], "");
            // Consecutive orders are linked in both directions: the new order depends on the
            // previous one, and the previous one is recorded through vorarbeitVon for the new one.
            if (vorher != null) {
                auftrag.hängtAbVon(vorher);
                vorher.vorarbeitVon(auftrag);
            }
            aufträge.speichere(auftrag);
            vorher = auftrag;
        }
    }

    /**
     * Was das Dashboard zeigt, sobald die Suchläufe im Hintergrund fertig sind.
     */
    private List<String> angezeigt() {
        // Each thread named Suche is joined for up to 10 seconds, so pending filtering is done
        // before the dashboard is read. If no such thread exists, the dashboard is read at once.
        for (Thread each : Thread.getAllStackTraces().keySet()) {
            if (each.getName().equals("Suche")) {
                try {
                    each.join(10_000);
                } catch (InterruptedException e) {
                    // Restoring the interrupt flag keeps the interruption visible to the test
                    // runner.
                    Thread.currentThread().interrupt();
                }
            }
        }
        // The identifications are sorted as text, so the expected lists do not depend on the order
        // the dashboard uses.
        return StreamSupport.stream(dashboard.zuletztAngezeigt().spliterator(), false)
            .map(a -> a.auftrag().identifikation().alsText()).sorted().collect(Collectors.toList());
    }

    /**
     * Hakt einen Eintrag einer Auswahlliste an oder ab, wie ein Klick in die offene Liste.
     */
    private void hakeAn(String eintrag) {
        // The first combo box with an item whose String.valueOf text equals the entry is used. If
        // none matches, orElseThrow fails the test.
        JComboBox<?> auswahl = alle(JComboBox.class).stream()
            .filter(c -> indexVon(c, eintrag) >= 0).findFirst().orElseThrow();
        JList<?> liste = EDT.query(() -> {
            auswahl.setPopupVisible(true);
            // The popup is the combo UI's first accessible child, and its list is where the click
            // is aimed.
            JList<?> result = ((ComboPopup) auswahl.getUI().getAccessibleChild(auswahl, 0)).getList();
            result.setSelectedIndex(indexVon(auswahl, eintrag));
            return result;
        });
        // The release event is queued behind earlier events. The blocking call that follows runs
        // after it, so the popup closes only once the click has been handled.
        Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(
            new MouseEvent(liste, MouseEvent.MOUSE_RELEASED, System.currentTimeMillis(), 0, 1, 1, 1, false, MouseEvent.BUTTON1));
        EDT.performBlocking(() -> auswahl.setPopupVisible(false));
    }

    private void suche(String text) {
        // Setting the text and clicking Suchen happen in one event-thread task, so the search
        // starts with the new text.
        EDT.performBlocking(() -> {
            textfeld().setText(text);
            knopf("Suchen").doClick();
        });
    }

    private void drücke(String schalter) {
        EDT.performBlocking(() -> knopf(schalter).doClick());
    }

    private JTextField textfeld() {
        // The first text field found in the component tree is taken as the search field.
        return alle(JTextField.class).get(0);
    }

    private AbstractButton knopf(String text) {
        // Buttons are matched by their exact label. A missing label makes orElseThrow fail the
        // test.
        return alle(AbstractButton.class).stream().filter(b -> text.equals(b.getText())).findFirst().orElseThrow();
    }

    private static int indexVon(JComboBox<?> auswahl, String eintrag) {
        for (int i = 0; i < auswahl.getItemCount(); i++) {
            if (String.valueOf(auswahl.getItemAt(i)).equals(eintrag)) {
                return i;
            }
        }
        // -1 means that no item's text matches.
        return -1;
    }

    private <T> List<T> alle(Class<T> art) {
        List<T> result = new ArrayList<>();
        sammle(fenster.getContentPane(), art, result);
        return result;
    }

    /**
     * Walks the tree depth-first. A component that matches and is also a Container is added and
     * then searched as well.
     */
    private static <T> void sammle(Container behälter, Class<T> art, List<T> result) {
        for (Component each : behälter.getComponents()) {
            if (art.isInstance(each)) {
                result.add(art.cast(each));
            }
            if (each instanceof Container unter) {
                sammle(unter, art, result);
            }
        }
    }
}
