/*
 * Runs the application's main method on a daemon thread in the current working directory and
 * checks its first start from outside, through Swing windows and files. It first waits for the
 * login window with its login button in place. It then checks that the user store holds exactly
 * the expected users and that every configured action resolves. Next it fills in and submits the
 * admin login and waits for the main frame with at least one menu. Any exception or AssertionError
 * becomes a failure line with a stack trace on standard output. The process exits with 0 only
 * after the BESTANDEN line is printed, which is what MainTest looks for.
 */
package com.pririto.werp.produktion;

import com.pririto.base.application.dialog.LoginFrame;
import com.pririto.base.application.gui.PriritoApplicationFrame;
import com.pririto.base.application.interaction.configuration.InteractionConfiguration;
import com.pririto.base.application.interaction.model.ActionSpecification;
import com.pririto.base.application.loaders.ActionSpecificationLoader;
import com.pririto.base.io.virtual.local.LocalVirtualFile;
import com.pririto.werp.application.WerpSystemConfiguration;
import com.pririto.werp.domain.benutzer.plain.PlainWerpUser;
import com.pririto.werp.domain.session.WerpSession;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Predicate;
import java.util.stream.Stream;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/**
 * Startet das Programm mit {@link Main#main} im aktuellen Arbeitsverzeichnis, wartet auf den
 * Anmeldedialog, prüft die vom Boot-Prozess angelegten Benutzer und alle konfigurierten Aktionen,
 * meldet sich als admin an und wartet auf das Hauptfenster. Gibt eine Ergebniszeile aus und endet
 * mit 0 (bestanden) oder 1.
 */
public final class Startprobe {

    /**
     * MainTest searches the child process output for this text, together with exit code 0, so the
     * two classes must agree on it.
     */
    static final String BESTANDEN = "Startprobe bestanden";

    /**
     * Compared as a set against the names of the user files, so a missing or extra file fails the
     * probe while order does not matter.
     */
    private static final Set<String> ERSTBENUTZER =
            Set.of("e", "admin", "hansen", "krause", "werp", "lorenz", "vogt", "winter");

    private Startprobe() {
    }

    public static void main(final String[] args) {
        // Main.main runs on its own thread so this thread can poll for windows meanwhile; as a
        // daemon it does not by itself keep the JVM alive.
        final Thread programm = new Thread(() -> Main.main(args), "Programm");
        programm.setDaemon(true);
        programm.start();
        // Starts as failure; only the last step of the try block sets it to 0.
        int ergebnis = 1;
        try {
            // The window may show before its fields are in place.
            final Window anmeldung = warteAufFenster(w -> w instanceof LoginFrame
                    && komponente((Container) w, LoginFrame.BUTTON_LOGIN) != null);
            prüfeErstbenutzer();
            final String aktionen = prüfeAktionen();
            // If the login fails no main frame appears, and the wait below ends with an
            // AssertionError after 30 s.
            meldeAn(anmeldung, "admin", "admin");
            final JFrame hauptfenster = (JFrame) warteAufFenster(
                    w -> PriritoApplicationFrame.FRAME_NAME.equals(w.getName()));
            final AtomicInteger menüs = new AtomicInteger();
            // The menu bar is read on the event dispatch thread; the AtomicInteger carries the
            // count out of the lambda, and a frame without a menu bar throws there and is reported
            // as a failure.
            SwingUtilities.invokeAndWait(() -> menüs.set(hauptfenster.getJMenuBar().getMenuCount()));
            if (menüs.get() == 0) {
                throw new AssertionError("Das Hauptfenster hat keine Menüs.");
            }
            System.out.println(BESTANDEN + ": " + aktionen + ", " + menüs.get() + " Menüs");
            ergebnis = 0;
        } catch (Exception | AssertionError e) {
            System.out.println("Startprobe fehlgeschlagen: " + e);
            e.printStackTrace(System.out);
        }
        // Ends the JVM while the program's windows are still open, so MainTest gets the exit code
        // without waiting for the program to close.
        System.exit(ergebnis);
    }

    /**
     * Polls all windows of the JVM every 100 ms for up to 30 s of wall-clock time and returns the
     * first one that is showing and matches; a matching window that is not yet showing is skipped.
     */
    private static Window warteAufFenster(final Predicate<Window> gesucht) throws InterruptedException {
        final long ende = System.currentTimeMillis() + 30_000;
        while (System.currentTimeMillis() < ende) {
            for (Window each : Window.getWindows()) {
                if (each.isShowing() && gesucht.test(each)) {
                    return each;
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError("Kein passendes Fenster nach 30 s.");
    }

    /** Der Boot-Prozess läuft synchron vor der Anmeldung; jeder Erstbenutzer hat dann seine Datei. */
    private static void prüfeErstbenutzer() throws Exception {
        // A TreeSet keeps the names sorted, so the failure message lists them in order.
        final Set<String> benutzer = new TreeSet<>();
        try (Stream<Path> dateien = Files.list(Path.of("stores", "authentication", "users"))) {
            // Each file ending in .user yields one name, e.g. admin.user becomes admin; other
            // files in the directory are ignored.
            dateien.map(d -> d.getFileName().toString())
                    .filter(n -> n.endsWith(".user"))
                    .forEach(n -> benutzer.add(n.substring(0, n.length() - ".user".length())));
        }
        if (!benutzer.equals(new TreeSet<>(ERSTBENUTZER))) {
            throw new AssertionError("Benutzer im Store: " + benutzer);
        }
    }

    /** Lädt die Aktionen wie die Engine und löst jede über den ProcessLoader zu ihrer Prozessklasse auf. */
    private static String prüfeAktionen() throws Exception {
        final ActionSpecificationLoader<WerpSession, PlainWerpUser> loader = new ActionSpecificationLoader<>(
                new InteractionConfiguration(new LocalVirtualFile(
                        new WerpSystemConfiguration().getInteractionConfigurationFile())));
        loader.load();
        final List<String> offen = new ArrayList<>();
        int öffentlich = 0;
        int intern = 0;
        for (ActionSpecification<WerpSession, PlainWerpUser> each : loader.getActionSpecifications()) {
            // Unresolvable names are collected rather than thrown at once, so one failure message
            // lists all of them.
            if (!each.isResolvable()) {
                offen.add(each.getReferenceName());
            }
            if (each.isInternal()) {
                intern++;
            } else {
                öffentlich++;
            }
        }
        // Also fails when no internal action was loaded at all; the count of public actions is not
        // checked.
        if (!offen.isEmpty() || intern == 0) {
            throw new AssertionError("Ohne Prozessklasse: " + offen + ", interne Aktionen: " + intern);
        }
        // Das Schließen des Hauptfensters führt diese Aktion aus.
        loader.getActionSpecification("system.shutdown");
        // This summary ends up in the success line printed by main.
        return öffentlich + " öffentliche und " + intern + " interne Aktionen";
    }

    private static void meldeAn(final Window anmeldung, final String login, final String passwort) throws Exception {
        // The fields are filled and the button clicked on the event dispatch thread; doClick runs
        // the button's listeners there before invokeAndWait returns, and a missing field surfaces
        // as an exception caught in main.
        SwingUtilities.invokeAndWait(() -> {
            ((JTextComponent) komponente(anmeldung, LoginFrame.FIELD_USERNAME)).setText(login);
            ((JTextComponent) komponente(anmeldung, LoginFrame.FIELD_PASSWORD)).setText(passwort);
            ((AbstractButton) komponente(anmeldung, LoginFrame.BUTTON_LOGIN)).doClick();
        });
    }

    /**
     * Searches the container tree depth-first in child order by component name and returns the
     * first match, or null; a component carrying the name is returned before its own children are
     * searched.
     */
    private static Component komponente(final Container in, final String name) {
        for (Component each : in.getComponents()) {
            if (name.equals(each.getName())) {
                return each;
            }
            if (each instanceof Container) {
                final Component gefunden = komponente((Container) each, name);
                if (gefunden != null) {
                    return gefunden;
                }
            }
        }
        return null;
    }
}
