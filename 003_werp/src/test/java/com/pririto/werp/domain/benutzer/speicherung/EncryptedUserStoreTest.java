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
 * UserDataEncryption.create() speichern und beim nächsten Start wieder laden.
 */
class EncryptedUserStoreTest {

    @TempDir
    Path stores;

    private final EventBus bus = new SimpleEventBus();

    @AfterAll
    static void räumeAuf() {
        Teststores.räumeArbeitsverzeichnisAuf();
    }

    @Test
    void gruppenUndBenutzerKommenNachNeuemLadenGleichZurück() throws Exception {
        final PlainWerpUserPersister benutzer = Teststores.benutzer(stores, Teststores.gruppen(stores, bus), bus);
        benutzer.add(beispielbenutzer(beispielgruppen(Teststores.gruppen(stores, bus))));

        final EventBus neuerBus = new SimpleEventBus();
        final EncryptedUserGroupPersister gruppen = Teststores.gruppen(stores, neuerBus);
        final PlainWerpUserPersister geladeneBenutzer = Teststores.benutzer(stores, gruppen, neuerBus);
        gruppen.load();
        geladeneBenutzer.load();

        final PriritoUserGroup leitung = gruppen.groupFor("leitung").orElseThrow();
        assertEquals("Werksleitung", leitung.getName());
        assertTrue(leitung.getIsInternal());
        assertEquals(List.of("gui.login.admin"), schlüssel(leitung.getCredentials()));
        final PriritoUserGroup schicht = gruppen.groupFor("schicht").orElseThrow();
        assertEquals("Frühschicht", schicht.getName());
        assertFalse(schicht.getIsInternal());
        assertEquals("leitung", schicht.getParentGroup().getIdentifier());

        final List<PlainWerpUser> alle = new ArrayList<>();
        geladeneBenutzer.getAll().forEach(alle::add);
        assertEquals(1, alle.size());
        final PlainWerpUser geladen = alle.get(0);
        assertEquals("mmüller", geladen.getLogIn());
        assertEquals("Jürgen", geladen.getForename());
        assertEquals("Müller-Groß", geladen.getSurname());
        assertTrue(geladen.getIsInternal());
        assertTrue(geladen.isValidPassword(Password.fromPlaintext("Geheim ß1")));
        assertFalse(geladen.isValidPassword(Password.fromPlaintext("geheim ß1")));
        final List<String> gruppenDesBenutzers = new ArrayList<>();
        geladen.getUserGroups().forEach(g -> gruppenDesBenutzers.add(g.getIdentifier()));
        assertEquals(List.of("leitung", "schicht"), gruppenDesBenutzers);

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
        assertEquals(3, dateien.size(), dateien.toString());
        for (Path each : dateien) {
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
        final PlainWerpUser nutzer = new PlainWerpUser("alt", "A", "B", Password.fromPlaintext("x"), false, bus);
        benutzer.add(nutzer);
        // Wie im Benutzerdialog: die Änderung erreicht den Persister über den Bus.
        nutzer.setLogIn("neu");

        assertEquals(List.of("neu"), geladeneLogins());
        benutzer.delete(nutzer);
        assertEquals(List.of(), geladeneLogins());
    }

    private List<String> geladeneLogins() throws Exception {
        final EventBus neuerBus = new SimpleEventBus();
        final EncryptedUserGroupPersister gruppen = Teststores.gruppen(stores, neuerBus);
        final PlainWerpUserPersister benutzer = Teststores.benutzer(stores, gruppen, neuerBus);
        gruppen.load();
        benutzer.load();
        final List<String> result = new ArrayList<>();
        benutzer.getAll().forEach(u -> result.add(u.getLogIn()));
        return result;
    }

    private List<PriritoUserGroup> beispielgruppen(EncryptedUserGroupPersister gruppen) {
        final BasicPriritoUserGroup leitung = new BasicPriritoUserGroup(false, bus);
        leitung.setIdentifier("leitung");
        leitung.setName("Werksleitung");
        leitung.setIsInternal(true);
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
        result.addCredential(new GenericPriritoCredential("menu.development", "Entwicklermenü", CredentialType.TOTAL, true, false));
        return result;
    }

    private static List<String> schlüssel(Iterable<PriritoCredential> rechte) {
        final List<String> result = new ArrayList<>();
        rechte.forEach(r -> result.add(r.getKey()));
        return result;
    }
}
