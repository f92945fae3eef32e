package com.pririto.werp.domain.benutzer.speicherung;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.pririto.base.application.usermanagement.crypto.Password;
import com.pririto.base.application.usermanagement.data.BasicPriritoUserGroup;
import com.pririto.base.application.usermanagement.data.CredentialType;
import com.pririto.base.application.usermanagement.data.GenericPriritoCredential;
import com.pririto.base.eventbus.EventBus;
import com.pririto.base.eventbus.internal.SimpleEventBus;
import com.pririto.werp.domain.benutzer.plain.PlainWerpUser;
import com.pririto.werp.domain.benutzer.plain.PlainWerpUserPersister;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Laden schreibt keine Benutzerdatei neu: was beim Laden fehlt, bleibt in der Datei.
 */
class EncryptedUserPersisterLoadTest {

    @TempDir
    Path stores;

    @AfterAll
    static void räumeAuf() {
        Teststores.räumeArbeitsverzeichnisAuf();
    }

    @Test
    void einStartOhneEineGruppeLässtSieDemBenutzer() throws Exception {
        final EventBus bus = new SimpleEventBus();
        final EncryptedUserGroupPersister gruppen = Teststores.gruppen(stores, bus);
        final PlainWerpUserPersister benutzer = Teststores.benutzer(stores, gruppen, bus);
        final PlainWerpUser nutzer = new PlainWerpUser("mm", "M", "M", Password.fromPlaintext("x"), false, bus);
        nutzer.addUserGroup(gruppe(gruppen, "leitung", bus));
        nutzer.addUserGroup(gruppe(gruppen, "schicht", bus));
        nutzer.addCredential(new GenericPriritoCredential("menu.development", "Entwicklung", CredentialType.PUBLIC, false, false));
        benutzer.add(nutzer);

        // Ein Start, bei dem die Datei einer Gruppe fehlt.
        final Path schicht = stores.resolve("authentication/groups/schicht.group");
        final Path beiseite = Files.move(schicht, stores.resolve("schicht.group"));
        assertEquals("[leitung] 1", geladen());
        Files.move(beiseite, schicht);

        assertEquals("[leitung, schicht] 1", geladen());
    }

    private static BasicPriritoUserGroup gruppe(EncryptedUserGroupPersister gruppen, String name, EventBus bus) {
        final BasicPriritoUserGroup result = new BasicPriritoUserGroup(false, bus);
        result.setIdentifier(name);
        result.setName(name);
        result.commit();
        gruppen.addUserGroup(result);
        return result;
    }

    /** Gruppen und Rechte des einen Benutzers nach einem neuen Laden. */
    private String geladen() throws Exception {
        final EventBus bus = new SimpleEventBus();
        final EncryptedUserGroupPersister gruppen = Teststores.gruppen(stores, bus);
        final PlainWerpUserPersister benutzer = Teststores.benutzer(stores, gruppen, bus);
        gruppen.load();
        benutzer.load();
        final PlainWerpUser nutzer = benutzer.getAll().iterator().next();
        final List<String> namen = new ArrayList<>();
        nutzer.getUserGroups().forEach(g -> namen.add(g.getIdentifier()));
        final List<Object> rechte = new ArrayList<>();
        nutzer.getCredentials().forEach(rechte::add);
        return namen + " " + rechte.size();
    }
}
