/*
 * Checks that users and groups created, changed and deleted through one Testengine's user data
 * holder are found again by a later Testengine over the same temp directory, which stands for a
 * restart. It also checks how the program's SessionAuthentificationLoginHandler keeps asking for
 * input until a user with the login right gets in. Each start gets its own SimpleEventBus, so a
 * later engine sees earlier work only through the files under the directory. The login test feeds
 * scripted inputs from a queue in place of the dialog and records every message the handler passes
 * along. After all tests, an empty "stores" folder left in the working directory is removed.
 */
package com.pririto.werp.process.boot;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pririto.base.application.dialog.LoginCredentialProvider;
import com.pririto.base.application.handler.ShutdownHandler;
import com.pririto.base.application.login.SessionAuthentificationLoginHandler;
import com.pririto.base.application.session.PriritoSession;
import com.pririto.base.application.usermanagement.crypto.Password;
import com.pririto.base.application.usermanagement.data.GenericPriritoCredential;
import com.pririto.base.application.usermanagement.model.PriritoCredential;
import com.pririto.base.application.usermanagement.model.PriritoUserGroup;
import com.pririto.base.application.usermanagement.model.RightIdentifier;
import com.pririto.base.application.usermanagement.model.UserDataHolder;
import com.pririto.base.application.usermanagement.model.UserManager;
import com.pririto.base.application.usermanagement.model.WrongLoginException;
import com.pririto.base.eventbus.EventBus;
import com.pririto.base.eventbus.internal.SimpleEventBus;
import com.pririto.werp.domain.benutzer.berechtigung.Berechtigung;
import com.pririto.werp.domain.benutzer.plain.PlainWerpUser;
import com.pririto.werp.domain.benutzer.speicherung.Teststores;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.Optional;
import java.util.stream.Stream;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Benutzer und Gruppen, wie die Benutzerverwaltung sie anlegt, ändert und löscht, nach einem
 * Neustart; An- und Abmelden über den Login-Handler des Programms.
 */
class BenutzerverwaltungTest {

    /**
     * The right the login handler below demands, and the only right group "Lager" has at first; a
     * user holds it only through that group.
     */
    private static final RightIdentifier anmelden = Berechtigung.anmeldenAufAdminoberfläche.getIdentifier();
    /**
     * Must match an identifier in the rechte.xml that Testengine writes, or recht() fails in
     * rightFor(...).orElseThrow().
     */
    private static final RightIdentifier entwicklung = new RightIdentifier("menu.development");

    /**
     * JUnit gives each test a fresh directory, and every start within one test shares it.
     */
    @TempDir
    Path verzeichnis;

    @AfterAll
    static void räumeAuf() {
        // Runs once after both tests and deletes the working-directory "stores" only if it did not
        // exist at class load and is still empty.
        Teststores.räumeArbeitsverzeichnisAuf();
    }

    @Test
    void angelegteGeänderteUndGelöschteBenutzerUndGruppenNachNeustart() throws Exception {
        // Only the first engine uses this bus; the restarts get new ones.
        final EventBus bus = new SimpleEventBus();
        final UserDataHolder<PlainWerpUser> daten = Testengine.in(verzeichnis, bus).getUserDataHolder();
        // Wie "Benutzergruppe anlegen": Gruppe aus dem Dialog, bestätigt, in die Tabelle.
        final PriritoUserGroup lager = daten.getAdditionalInputHandler().createPriritoUserGroup("Lager", null, false,
                List.of(recht(daten, anmelden)), List.of());
        lager.commit();
        // The later restarts only see this group and the two users if these handler calls wrote
        // them to the store directory.
        daten.getPriritoUserGroupHandler().addUserGroup(lager);
        // Wie "Benutzer anlegen" mit Passwort und Gruppe.
        final PlainWerpUser meier = daten.getAdditionalInputHandler().createPriritoUser("meier", "Maria", "Meier",
                "Geheim1", false, List.of(lager), List.of(), daten.getPriritoUserGroupHandler(), List.of());
        daten.getUserHandler().add(meier);
        final PlainWerpUser krause = daten.getAdditionalInputHandler().createPriritoUser("krause", "K", "Krause",
                "k", false, List.of(lager), List.of(), daten.getPriritoUserGroupHandler(), List.of());
        daten.getUserHandler().add(krause);

        UserManager<PlainWerpUser> neustart = Testengine.in(verzeichnis, new SimpleEventBus()).getUserManager();
        // handleLogin returns the user loaded from the store when the password matches.
        PlainWerpUser geladen = neustart.handleLogin("meier", Password.fromPlaintext("Geheim1"));
        assertEquals("Maria Meier", geladen.getFullName());
        // Meier has no direct credentials (List.of()), so anmelden must come from group Lager and
        // entwicklung must be missing.
        assertTrue(neustart.hasPermission(geladen, anmelden));
        assertFalse(neustart.hasPermission(geladen, entwicklung));
        // Differs from the real password only in the first letter's case, so the check is
        // case-sensitive.
        assertThrows(WrongLoginException.class, () -> neustart.handleLogin("meier", Password.fromPlaintext("geheim1")));

        // Wie "bearbeiten": die Gruppe heißt neu und bekommt ein Recht dazu, Meier ein neues Passwort, Krause geht.
        lager.update("Lagerhaus", null, false, List.of(recht(daten, anmelden), recht(daten, entwicklung)));
        meier.update("meier", "Maria", "Meier-Lager", false, List.of(lager), List.of());
        meier.changePassword("Neu2");
        // After this, Krause's correct password must be rejected on the next start.
        daten.getUserHandler().delete(krause);

        final UserManager<PlainWerpUser> zweiterNeustart = Testengine.in(verzeichnis, new SimpleEventBus()).getUserManager();
        geladen = zweiterNeustart.handleLogin("meier", Password.fromPlaintext("Neu2"));
        assertEquals("Maria Meier-Lager", geladen.getFullName());
        assertTrue(zweiterNeustart.hasPermission(geladen, entwicklung));
        // The old password must no longer work once changePassword has run.
        assertThrows(WrongLoginException.class, () -> zweiterNeustart.handleLogin("meier", Password.fromPlaintext("Geheim1")));
        assertThrows(WrongLoginException.class, () -> zweiterNeustart.handleLogin("krause", Password.fromPlaintext("k")));
        // Jede Gruppendatei wird beim Start eine Gruppe; die umbenannte steht nur unter ihrem neuen Namen.
        try (Stream<Path> gruppendateien = Files.list(verzeichnis.resolve("stores/authentication/groups"))) {
            // Exactly one file: the group is stored under its name plus ".group", and the rename
            // leaves no "Lager.group" behind.
            assertEquals(List.of("Lagerhaus.group"), gruppendateien.map(datei -> datei.getFileName().toString()).toList());
        }
    }

    @Test
    void anmeldenAbmeldenUndWiederAnmeldenÜberDenLoginHandler() throws Exception {
        final EventBus bus = new SimpleEventBus();
        // The boot process fills the empty store with the initial users. The engine on the next
        // line is a restart that loads them.
        new SetupInitialUserBootProcess(bus).activateBoot(Testengine.in(verzeichnis, bus));
        final Testengine engine = Testengine.in(verzeichnis, new SimpleEventBus());
        // Ein Benutzer ohne Gruppe hat das Recht zur Anmeldung nicht.
        engine.getUserDataHolder().getUserHandler().add(engine.getUserDataHolder().getAdditionalInputHandler()
                .createPriritoUser("gast", "G", "Ast", "gast", false, List.of(), List.of(), null, List.of()));

        // One queue entry is taken per prompt. An extra prompt would make removeFirst throw
        // NoSuchElementException, so the tests also pin how many prompts happen.
        final Deque<LoginCredentialProvider> eingaben = new ArrayDeque<>();
        // Compared by identity in the override and turned into CANCELLED_LOGIN, so only this
        // instance means a cancelled prompt.
        final LoginCredentialProvider abbrechen = eingabe("", "");
        final List<String> meldungen = new ArrayList<>();
        // Wie WerpApplicationBase.createLoginHandler; statt des Fensters kommen die Eingaben von hier.
        final SessionAuthentificationLoginHandler<PlainWerpUser> login = new SessionAuthentificationLoginHandler<>(null,
                () -> true, Optional.of(anmelden)) {
            @Override
            protected LoginCredentialProvider fetchLoginCredentials(String currentMessage,
                    ShutdownHandler<? extends PriritoSession<PlainWerpUser>> shutdownHandler) {
                // Records the message shown with each prompt, including the empty one at the first
                // prompt.
                meldungen.add(currentMessage);
                final LoginCredentialProvider result = eingaben.removeFirst();
                return result == abbrechen ? CANCELLED_LOGIN : result;
            }
        };
        // The same text is expected for an unknown user and for a wrong password.
        final String falsch = "Benutzername nicht gefunden oder Passwort falsch.";

        eingaben.add(eingabe("admin", "Admin"));
        eingaben.add(eingabe("niemand", "niemand"));
        eingaben.add(eingabe("gast", "gast"));
        eingaben.add(abbrechen);
        eingaben.add(eingabe("admin", "admin"));
        assertEquals("admin", login.performLogin(engine.getUserManager(), null).getLogIn());
        // Traced: "" at the first prompt; falsch after "Admin" (wrong case); falsch after the
        // unknown "niemand"; the missing-right text after "gast"; "" after the cancel, because
        // cancelling only clears the message and prompts again; then admin/admin succeeds.
        assertEquals(List.of("", falsch, falsch, "Sie haben keine Zugangsberechtigung.", ""), meldungen);

        // Abmelden führt wieder zum Login, dort meldet sich ein anderer Benutzer an.
        meldungen.clear();
        eingaben.add(eingabe("werp", "admin"));
        eingaben.add(eingabe("werp", "werp"));
        // A new performLogin on the same handler starts again with an empty message; "werp" with
        // the wrong password yields one falsch, then the right password succeeds.
        assertEquals("werp", login.performLogin(engine.getUserManager(), null).getLogIn());
        assertEquals(List.of("", falsch), meldungen);
    }

    /**
     * Builds the credential as allowed (true) and not internal (false). The right must exist in
     * the engine's right handler.
     */
    private static PriritoCredential recht(UserDataHolder<PlainWerpUser> daten, RightIdentifier recht) {
        // Wie die Rechteauswahl des Dialogs: erlaubt, ohne interne Rechte.
        return GenericPriritoCredential.buildPriritoCredential(daten.getRightHandler().rightFor(recht).orElseThrow(), true,
                false);
    }

    private static LoginCredentialProvider eingabe(String name, String passwort) throws Exception {
        // The password is converted once, and getPassword returns that same object on every call.
        final Password password = Password.fromPlaintext(passwort);
        return new LoginCredentialProvider() {
            @Override
            public String getUserName() {
                return name;
            }

            @Override
            public Password getPassword() {
                return password;
            }
        };
    }
}
