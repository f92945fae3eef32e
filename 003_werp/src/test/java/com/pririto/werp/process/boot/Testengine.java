/*
 * Builds an application engine whose whole configuration sits in a test directory. in() writes
 * empty menu and action files, an interaction settings file listing them, a rights XML with three
 * rights and a user-manager settings file pointing to it. It then builds the engine over two
 * dynamic proxies and starts it. The overridden buildUserDataHolder loads groups, then users, from
 * persisters rooted at "stores" beside the settings file. Repeated in() calls on one directory
 * therefore read what earlier engines wrote. The overridden buildUserManager wraps that holder in
 * a DefaultUserManager.
 */
package com.pririto.werp.process.boot;

import com.pririto.base.application.AbstractApplicationEngine;
import com.pririto.base.application.PriritoApplication;
import com.pririto.base.application.configuration.SystemConfiguration;
import com.pririto.base.application.usermanagement.DefaultUserManager;
import com.pririto.base.application.usermanagement.data.BaseUserDataHolder;
import com.pririto.base.application.usermanagement.model.UserDataHolder;
import com.pririto.base.application.usermanagement.model.UserManager;
import com.pririto.base.eventbus.EventBus;
import com.pririto.base.io.virtual.VirtualFile;
import com.pririto.base.properties.Configuration;
import com.pririto.werp.domain.benutzer.WerpUserInputHandler;
import com.pririto.werp.domain.benutzer.plain.PlainWerpUser;
import com.pririto.werp.domain.benutzer.plain.PlainWerpUserPersister;
import com.pririto.werp.domain.benutzer.speicherung.EncryptedUserGroupPersister;
import com.pririto.werp.domain.benutzer.speicherung.Teststores;
import com.pririto.werp.domain.session.WerpSession;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

/**
 * Engine wie die WerpApplicationEngine, mit allen Dateien in einem Test-Verzeichnis: leere
 * Aktionen und Menüs, die Rechte zum Anmelden und zum Entwicklermenü und die Stores unter "stores".
 */
final class Testengine extends AbstractApplicationEngine<WerpSession, PlainWerpUser> {

    private Testengine(PriritoApplication application, SystemConfiguration systemConfiguration) {
        // The base constructor gets null as its third argument.
        super(application, systemConfiguration, null);
    }

    /**
     * Baut und startet eine Engine; ein zweiter Aufruf für dasselbe Verzeichnis entspricht einem
     * Neustart des Programms.
     */
    static Testengine in(Path verzeichnis, EventBus bus) throws IOException {
        final StringBuilder interaktion = new StringBuilder();
        // Each key gets its own empty file, which every call overwrites, so a restart finds the
        // same empty menus and actions.
        for (String key : List.of("menu.specification.file", "menu.specification.internal.file", "menu.resource.file",
                "menu.resource.internal.file", "action.specification.file", "action.specification.internal.file")) {
            final Path leer = Files.writeString(verzeichnis.resolve(key), "");
            // One "key=path" line per file, e.g. "menu.resource.file=<dir>/menu.resource.file".
            interaktion.append(key).append('=').append(leer).append('\n');
        }
        final Path interaktionsdatei = Files.writeString(verzeichnis.resolve("interaction.settings"), interaktion,
                StandardCharsets.ISO_8859_1);
        // These three identifiers are all the rights the right handler can resolve, e.g.
        // menu.development for the tests' recht().
        final Path rechte = Files.writeString(verzeichnis.resolve("rechte.xml"), "<rights>"
                + "<right identifier=\"gui.login\" denotation=\"Anmelden\"/>"
                + "<right identifier=\"gui.login.admin\" denotation=\"Anmelden an der Oberfläche\"/>"
                + "<right identifier=\"menu.development\" denotation=\"Entwicklung\"/>"
                + "</rights>");
        // The location of this file also decides where the stores go (see buildUserDataHolder).
        final Path benutzerverwaltung = Files.writeString(verzeichnis.resolve("usermanager.settings"),
                "right.configuration.file=" + rechte + "\n");

        final Testengine result = new Testengine(
                stellvertreter(PriritoApplication.class, Map.of("getApplicationBus", bus)),
                stellvertreter(SystemConfiguration.class, Map.of(
                        "getInteractionConfigurationFile", interaktionsdatei.toFile(),
                        "getUserManagerConfigurationFile", benutzerverwaltung.toFile())));
        // Started before returning, so callers can use getUserDataHolder and getUserManager at
        // once.
        result.start();
        return result;
    }

    private static <T> T stellvertreter(Class<T> typ, Map<String, Object> antworten) {
        // The proxy answers by method name only, ignoring the arguments. Any method not in the map
        // throws UnsupportedOperationException with its name, which shows when the base engine
        // asks for more than these answers.
        return typ.cast(Proxy.newProxyInstance(typ.getClassLoader(), new Class<?>[] { typ }, (proxy, method, args) -> {
            if (!antworten.containsKey(method.getName())) {
                throw new UnsupportedOperationException(method.getName());
            }
            return antworten.get(method.getName());
        }));
    }

    @Override
    protected UserManager<PlainWerpUser> buildUserManager(UserDataHolder<PlainWerpUser> currentUserDataHolder) {
        return new DefaultUserManager<>(currentUserDataHolder);
    }

    /**
     * Wie WerpApplicationEngine.buildUserDataHolder, nur liegen die Stores neben der
     * Konfigurationsdatei der Benutzerverwaltung. Eine Kopie, weil die Persister des Programms ihre
     * Verzeichnisse fest unter "stores" im Arbeitsverzeichnis haben und WerpApplicationEngine eine
     * ganze WerpApplicationBase braucht.
     */
    @Override
    protected UserDataHolder<PlainWerpUser> buildUserDataHolder(VirtualFile userManagementConfigurationFile,
            SystemConfiguration systemConfiguration) {
        // The bus the proxy returns is the one passed to in().
        final EventBus bus = getApplication().getApplicationBus();
        final BaseUserDataHolder<WerpSession, PlainWerpUser> result = new BaseUserDataHolder<>(
                new Configuration(userManagementConfigurationFile),
                getMenuManager().getMenuBarSpecification(),
                getActionManager().getActionReferenceSpecification(),
                new WerpUserInputHandler(bus));

        final File konfiguration = systemConfiguration.getUserManagerConfigurationFile();
        // For <dir>/usermanager.settings this gives <dir>/stores, with groups under
        // stores/authentication/groups, the folder the tests list.
        final Path stores = konfiguration.toPath().resolveSibling("stores");
        final EncryptedUserGroupPersister gruppen = Teststores.gruppen(stores, bus);
        final PlainWerpUserPersister benutzer = Teststores.benutzer(stores, gruppen, bus);
        try {
            // Groups are loaded first because the user persister is built on the group handler.
            gruppen.load();
            benutzer.load();
        } catch (IOException e) {
            // The override cannot throw IOException, so it is wrapped unchecked.
            throw new UncheckedIOException(e);
        }
        result.setPriritoUserGroupHandler(gruppen);
        result.setPriritoUserHandler(benutzer);
        return result;
    }
}
