/*
 * On an empty store, SetupInitialUserBootProcess runs on one engine, and a second engine without
 * boot then checks what reached the files. That is one group per Berechtigungsstufe with three
 * allowed rights, and eight users with their internal flag, groups and own credentials. The second
 * test changes a user's password and boots again, showing that a later boot leaves existing users
 * as they are. starte and starteMitBoot each build a new Testengine on the same directory with a
 * new bus, and only starteMitBoot runs the boot process.
 */
package com.pririto.werp.process.boot;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.pririto.base.application.usermanagement.crypto.Password;
import com.pririto.base.application.usermanagement.model.PriritoCredential;
import com.pririto.base.application.usermanagement.model.PriritoUserGroup;
import com.pririto.base.application.usermanagement.model.UserGroupHandler;
import com.pririto.base.application.usermanagement.model.UserManager;
import com.pririto.base.application.usermanagement.model.WrongLoginException;
import com.pririto.base.eventbus.EventBus;
import com.pririto.base.eventbus.internal.SimpleEventBus;
import com.pririto.werp.domain.benutzer.berechtigung.Berechtigungsstufe;
import com.pririto.werp.domain.benutzer.plain.PlainWerpUser;
import com.pririto.werp.domain.benutzer.speicherung.Teststores;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Erster Start mit leerem Store: der Boot-Prozess legt Gruppen und Benutzer an, die ein Neustart
 * wieder lädt; spätere Starts lassen sie, wie sie sind. Die Anmeldung der angelegten Benutzer prüft
 * BenutzerverwaltungTest über den Login-Handler.
 */
class SetupInitialUserBootProcessTest {

    @TempDir
    Path verzeichnis;

    @AfterAll
    static void räumeAuf() {
        Teststores.räumeArbeitsverzeichnisAuf();
    }

    @Test
    void legtAufLeeremStoreDieGruppenUndBenutzerAn() throws Exception {
        // Boots on an empty store; the next line restarts without boot to read only what was
        // stored.
        starteMitBoot();

        final Testengine neustart = starte();
        final UserGroupHandler gruppen = neustart.getUserDataHolder().getPriritoUserGroupHandler();
        for (Berechtigungsstufe stufe : Berechtigungsstufe.values()) {
            // A group is found by stufe.name() as its identifier but carries stufe.bezeichnung()
            // as its display name.
            final PriritoUserGroup gruppe = gruppen.groupFor(stufe.name()).orElseThrow();
            assertEquals(stufe.bezeichnung(), gruppe.getName());
            // Every level's group gets the same three rights, all allowed; the stufe name is the
            // failure message.
            assertEquals(Set.of("gui.login=true", "gui.login.admin=true", "serverside menu=true"),
                    rechte(gruppe.getCredentials()), stufe.name());
        }

        // Each login maps to "internal [group identifiers] [own credentials]", e.g. "false
        // [administrator] [menu.development=false]".
        final Map<String, String> benutzer = new TreeMap<>();
        for (PlainWerpUser each : neustart.getUserManager().getUsers()) {
            final List<String> eigeneGruppen = new ArrayList<>();
            each.getUserGroups().forEach(g -> eigeneGruppen.add(g.getIdentifier()));
            benutzer.put(each.getLogIn(), each.getIsInternal() + " " + eigeneGruppen + " " + rechte(each.getCredentials()));
        }
        // Anwender and administrators differ only in their group. Both hold menu.development as an
        // explicit own denial.
        final String anwender = "false [anwender] [menu.development=false]";
        final String administrator = "false [administrator] [menu.development=false]";
        // Map equality requires exactly these eight logins. Only "e" is internal, with Root
        // allowed, in group entwickler.
        assertEquals(Map.of(
                "e", "true [entwickler] [Root=true]",
                "admin", administrator, "hansen", administrator, "krause", administrator,
                "werp", anwender, "lorenz", anwender, "vogt", anwender, "winter", anwender), benutzer);
    }

    @Test
    void spätereStartsLassenVorhandeneBenutzerUnverändert() throws Exception {
        starteMitBoot();
        for (PlainWerpUser each : starte().getUserManager().getUsers()) {
            if (each.getLogIn().equals("admin")) {
                // Changed on a plain restart; the change must be in the store before the next boot
                // runs.
                each.changePassword("neu");
            }
        }

        starteMitBoot();
        final UserManager<PlainWerpUser> benutzer = starte().getUserManager();
        // Only the new password works and the boot's "admin" password fails, so the second boot
        // did not rewrite the existing admin.
        assertEquals("admin", benutzer.handleLogin("admin", Password.fromPlaintext("neu")).getLogIn());
        assertThrows(WrongLoginException.class, () -> benutzer.handleLogin("admin", Password.fromPlaintext("admin")));
    }

    private Testengine starte() throws Exception {
        return Testengine.in(verzeichnis, new SimpleEventBus());
    }

    private void starteMitBoot() throws Exception {
        final EventBus bus = new SimpleEventBus();
        new SetupInitialUserBootProcess(bus).activateBoot(Testengine.in(verzeichnis, bus));
    }

    private static Set<String> rechte(Iterable<PriritoCredential> credentials) {
        // A sorted set of "key=isPermission" texts, so order does not matter and duplicates
        // collapse.
        final Set<String> result = new TreeSet<>();
        credentials.forEach(c -> result.add(c.getKey() + "=" + c.getIsPermission()));
        return result;
    }
}
