/*
 * Tests the encrypted user store end to end in a temporary stores directory. Each test writes
 * groups and a user through persisters built by Teststores. geladeneBenutzer then simulates a
 * restart with new persisters on a new bus, which load the groups before the users. The round trip
 * must keep every field, and the files must hold no readable keys or values. A renamed user must
 * exist only under its new login, and a group missing at one start must come back at the next.
 */
package com.pririto.werp.domain.benutzer.speicherung;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pririto.base.application.usermanagement.crypto.Password;
import com.pririto.base.application.usermanagement.data.BasicPriritoUserGroup;
import com.pririto.base.application.usermanagement.data.CredentialType;
import com.pririto.base.application.usermanagement.data.GenericPriritoCredential;
import com.pririto.base.application.usermanagement.model.PriritoCredential;
import com.pririto.base.application.usermanagement.model.PriritoUserGroup;
import com.pririto.base.eventbus.EventBus;
import com.pririto.base.eventbus.internal.SimpleEventBus;
import com.pririto.werp.domain.benutzer.plain.PlainWerpUser;
import com.pririto.werp.domain.benutzer.plain.PlainWerpUserPersister;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Benutzer und Gruppen, wie sie der Gruppen- und der Benutzer-Persister gemeinsam mit
 * UserDataEncryption.create() speichern und beim nächsten Start wieder laden; Laden schreibt keine
 * Benutzerdatei neu.
 */
class EncryptedUserStoreTest {

    /**
     * JUnit gives each test its own empty directory here, so one test's file counts and names do
     * not depend on another.
     */
    @TempDir
    Path stores;

    /**
     * The bus shared by the writing persisters and the sample objects; reloads use a separate one.
     */
    private final EventBus bus = new SimpleEventBus();

    @AfterAll
    static void räumeAuf() {
        Teststores.räumeArbeitsverzeichnisAuf();
    }

    @Test
    void gruppenUndBenutzerKommenNachNeuemLadenGleichZurück() throws Exception {
        final PlainWerpUserPersister benutzer = Teststores.benutzer(stores, Teststores.gruppen(stores, bus), bus);
        // The groups are registered with a second group persister on the same directory and bus.
        // The user persister stores only their identifiers, under the keys group0 and group1.
        benutzer.add(beispielbenutzer(beispielgruppen(Teststores.gruppen(stores, bus))));

        final List<PlainWerpUser> alle = geladeneBenutzer();
        assertEquals(1, alle.size());
        final PlainWerpUser geladen = alle.get(0);
        final List<PriritoUserGroup> gruppenDesBenutzers = new ArrayList<>();
        geladen.getUserGroups().forEach(gruppenDesBenutzers::add);
        // The order survives because load reads group0, group1 and so on in turn: leitung was
        // added first, so it is group0.
        assertEquals(List.of("leitung", "schicht"), gruppenDesBenutzers.stream().map(PriritoUserGroup::getIdentifier).toList());

        final PriritoUserGroup leitung = gruppenDesBenutzers.get(0);
        assertEquals("Werksleitung", leitung.getName());
        assertTrue(leitung.getIsInternal());
        assertEquals(List.of("gui.login.admin"), schlüssel(leitung.getCredentials()));
        final PriritoUserGroup schicht = gruppenDesBenutzers.get(1);
        assertEquals("Frühschicht", schicht.getName());
        assertFalse(schicht.getIsInternal());
        // The parent group comes back from the group files read at the restart, not from the
        // objects created above.
        assertEquals("leitung", schicht.getParentGroup().getIdentifier());

        assertEquals("mmüller", geladen.getLogIn());
        assertEquals("Jürgen", geladen.getForename());
        assertEquals("Müller-Groß", geladen.getSurname());
        assertTrue(geladen.getIsInternal());
        // The password is stored only as a digest; the same text with a different case must fail
        // the check.
        assertTrue(geladen.isValidPassword(Password.fromPlaintext("Geheim ß1")));
        assertFalse(geladen.isValidPassword(Password.fromPlaintext("geheim ß1")));

        // The user has exactly one credential, as the next line checks, so the first one the
        // iterator returns is that credential.
        final PriritoCredential recht = geladen.getCredentials().iterator().next();
        assertEquals(List.of("menu.development"), schlüssel(geladen.getCredentials()));
        assertEquals("Entwicklermenü", recht.getDescription());
        assertEquals(CredentialType.TOTAL, recht.getType());
        assertFalse(recht.getIsPermission());
        assertTrue(recht.getIsInternal());
    }

    @Test
    void dateienEnthaltenKeinenKlartext() throws Exception {
        final PlainWerpUserPersister benutzer = Teststores.benutzer(stores, Teststores.gruppen(stores, bus), bus);
        benutzer.add(beispielbenutzer(beispielgruppen(Teststores.gruppen(stores, bus))));

        final List<Path> dateien;
        try (Stream<Path> alle = Files.walk(stores)) {
            dateien = alle.filter(Files::isRegularFile).collect(Collectors.toList());
        }
        // The three files are two group files and the one user file, named after the login
        // mmüller; the message lists them if the count differs.
        assertEquals(3, dateien.size(), dateien.toString());
        for (Path each : dateien) {
            // ISO-8859-1 maps every byte to one character, so encrypted bytes can be searched as
            // text without decoding errors.
            final String inhalt = new String(Files.readAllBytes(each), StandardCharsets.ISO_8859_1);
            for (String klartext : List.of("login", "identifier", "password", "credential", "mm\\u00FCller",
                    "mmüller", "leitung", "gui.login")) {
                assertFalse(inhalt.contains(klartext), each + " enthält " + klartext);
            }
        }
    }

    @Test
    void umbenannterBenutzerLiegtNurUnterNeuemLoginUndLässtSichLöschen() throws Exception {
        final PlainWerpUserPersister benutzer = Teststores.benutzer(stores, Teststores.gruppen(stores, bus), bus);
        // A user with no groups, so only its own user file is written.
        final PlainWerpUser nutzer = new PlainWerpUser("alt", "A", "B", Password.fromPlaintext("x"), false, bus);
        benutzer.add(nutzer);
        // Wie im Benutzerdialog: die Änderung erreicht den Persister über den Bus.
        nutzer.setLogIn("neu");

        // Only neu is found after the restart, so the change rewrote the user under neu.user and
        // removed alt.user.
        assertEquals(List.of("neu"), geladeneBenutzer().stream().map(PlainWerpUser::getLogIn).toList());
        // delete uses the cached file name neu.user, so the store is empty afterwards.
        benutzer.delete(nutzer);
        assertEquals(List.of(), geladeneBenutzer());
    }

    @Test
    void einStartOhneEineGruppeLässtSieDemBenutzer() throws Exception {
        final EncryptedUserGroupPersister gruppen = Teststores.gruppen(stores, bus);
        final PlainWerpUserPersister benutzer = Teststores.benutzer(stores, gruppen, bus);
        final PlainWerpUser nutzer = new PlainWerpUser("mm", "M", "M", Password.fromPlaintext("x"), false, bus);
        // gruppe stores each group through the group persister, so both groups exist before the
        // user refers to them.
        nutzer.addUserGroup(gruppe(gruppen, "leitung"));
        nutzer.addUserGroup(gruppe(gruppen, "schicht"));
        nutzer.addCredential(new GenericPriritoCredential("menu.development", "Entwicklung", CredentialType.PUBLIC, false, false));
        benutzer.add(nutzer);

        // Ein Start, bei dem die Datei einer Gruppe fehlt.
        final Path schicht = stores.resolve("authentication/groups/schicht.group");
        // Moving the file out of the groups directory hides the group from gruppen.load, while the
        // user file still lists it as group1.
        final Path beiseite = Files.move(schicht, stores.resolve("schicht.group"));
        // The missing group is left out with a warning. Loading writes no user file, so schicht
        // stays in mm.user.
        assertEquals("[leitung] 1", gruppenUndRechteNachNeustart());
        Files.move(beiseite, schicht);

        // With the group file back, the unchanged user file yields both groups again; the
        // credential count is 1 both times.
        assertEquals("[leitung, schicht] 1", gruppenUndRechteNachNeustart());
    }

    /** Die Benutzer nach einem Neustart: neue Persister an einem neuen Bus laden erst die Gruppen, dann die Benutzer. */
    private List<PlainWerpUser> geladeneBenutzer() throws Exception {
        // A new bus and new persisters stand for a new start; only the stores directory is shared
        // with the objects the test created.
        final EventBus neuerBus = new SimpleEventBus();
        final EncryptedUserGroupPersister gruppen = Teststores.gruppen(stores, neuerBus);
        final PlainWerpUserPersister benutzer = Teststores.benutzer(stores, gruppen, neuerBus);
        // Groups are loaded first because the user persister looks up each stored group identifier
        // through the group handler.
        gruppen.load();
        benutzer.load();
        final List<PlainWerpUser> result = new ArrayList<>();
        benutzer.getAll().forEach(result::add);
        return result;
    }

    /** Gruppen und Zahl der Rechte des einen Benutzers nach einem Neustart. */
    private String gruppenUndRechteNachNeustart() throws Exception {
        // Called after exactly one user was stored, so index 0 is that user.
        final PlainWerpUser nutzer = geladeneBenutzer().get(0);
        final List<String> namen = new ArrayList<>();
        nutzer.getUserGroups().forEach(g -> namen.add(g.getIdentifier()));
        final List<Object> rechte = new ArrayList<>();
        nutzer.getCredentials().forEach(rechte::add);
        // For example, both groups and one credential give "[leitung, schicht] 1", built from
        // List.toString.
        return namen + " " + rechte.size();
    }

    private BasicPriritoUserGroup gruppe(EncryptedUserGroupPersister gruppen, String name) {
        final BasicPriritoUserGroup result = new BasicPriritoUserGroup(false, bus);
        result.setIdentifier(name);
        result.setName(name);
        result.commit();
        gruppen.addUserGroup(result);
        return result;
    }

    private List<PriritoUserGroup> beispielgruppen(EncryptedUserGroupPersister gruppen) {
        final BasicPriritoUserGroup leitung = new BasicPriritoUserGroup(false, bus);
        leitung.setIdentifier("leitung");
        leitung.setName("Werksleitung");
        leitung.setIsInternal(true);
        // This credential belongs to the group, not to the user; the first test expects it back
        // only on leitung.
        leitung.addCredential(new GenericPriritoCredential("gui.login.admin", "Anmeldung", CredentialType.PUBLIC, false, true));
        leitung.commit();
        gruppen.addUserGroup(leitung);

        final BasicPriritoUserGroup schicht = new BasicPriritoUserGroup(false, bus);
        schicht.setIdentifier("schicht");
        schicht.setName("Frühschicht");
        schicht.setParentGroup(leitung);
        schicht.commit();
        gruppen.addUserGroup(schicht);
        return List.of(leitung, schicht);
    }

    private PlainWerpUser beispielbenutzer(List<PriritoUserGroup> gruppen) throws Exception {
        final PlainWerpUser result = new PlainWerpUser("mmüller", "Jürgen", "Müller-Groß",
                Password.fromPlaintext("Geheim ß1"), true, bus);
        gruppen.forEach(result::addUserGroup);
        // The user's only own credential; the first test expects its flags back as internal and
        // not a permission.
        result.addCredential(new GenericPriritoCredential("menu.development", "Entwicklermenü", CredentialType.TOTAL, true, false));
        return result;
    }

    /**
     * Keys in iteration order, so comparing with a List checks order and count as well.
     */
    private static List<String> schlüssel(Iterable<PriritoCredential> rechte) {
        final List<String> result = new ArrayList<>();
        rechte.forEach(r -> result.add(r.getKey()));
        return result;
    }
}
