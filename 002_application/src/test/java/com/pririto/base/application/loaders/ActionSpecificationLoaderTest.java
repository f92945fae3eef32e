/*
 * Checks ActionSpecificationLoader, which reads a public and an internal actions settings file
 * named by an ActionLoaderConfiguration and looks up each action's process class. datei writes the
 * files into the JUnit temporary directory, and geladen calls load once before any
 * getActionSpecification lookup. The tests expect an internal entry to replace a public one of the
 * same name and an unresolvable class to be kept but marked. They also expect a missing file or an
 * action without a process line to abort loading.
 */
package com.pririto.base.application.loaders;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pririto.base.application.interaction.configuration.ActionLoaderConfiguration;
import com.pririto.base.application.interaction.model.ActionSpecification;
import com.pririto.base.application.session.PriritoSession;
import com.pririto.base.application.usermanagement.model.PriritoUser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.NoSuchElementException;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ActionSpecificationLoaderTest {

    /**
     * Record that answers getActionSpecificationFile with öffentlich and
     * getInternalActionSpecificationFile with intern.
     */
    private record Aktionsdateien(File öffentlich, File intern) implements ActionLoaderConfiguration {
        @Override
        public File getActionSpecificationFile() {
            return öffentlich;
        }

        @Override
        public File getInternalActionSpecificationFile() {
            return intern;
        }
    }

    @TempDir
    Path verzeichnis;

    private File datei(String name, String inhalt) throws IOException {
        return Files.writeString(verzeichnis.resolve(name), inhalt, StandardCharsets.UTF_8).toFile();
    }

    /**
     * Builds the loader on both files and calls load before returning, so every test works on a
     * loaded loader. An IOException or NoSuchElementException from load passes straight to the
     * caller, which the failure test relies on.
     */
    private static ActionSpecificationLoader<PriritoSession<PriritoUser>, PriritoUser> geladen(File öffentlich, File intern)
        throws IOException {
        var loader = new ActionSpecificationLoader<PriritoSession<PriritoUser>, PriritoUser>(new Aktionsdateien(öffentlich, intern));
        loader.load();
        return loader;
    }

    @Test
    void aktionenWerdenGeladenUndInterneÜberschreibenÖffentliche() throws IOException {
        // The fixture puts system.logout in both files and entwickler.demo only in the internal
        // file. The internal entry names a process class, GibtEsNicht, that the test expects not
        // to resolve.
        var loader = geladen(
            datei("actions.settings", """
                process.package=com.example.fehlt
                process.package=com.pririto.base.application.process

                [action system.shutdown]
                process=ShutdownProcess
                denotation=Beenden

                [action system.logout]
                process=LogoutProcess
                """),
            datei("developer-actions.settings", """
                process.package=com.pririto.base.application.process
                [action system.logout]
                process=AboutProcess
                [action entwickler.demo]
                process=GibtEsNicht
                """));

        // With a denotation given, getProcessDisplayName returns it. This action comes only from
        // the public file, so isInternal is false.
        ActionSpecification<?, ?> beenden = loader.getActionSpecification("system.shutdown");
        assertEquals("Beenden", beenden.getProcessDisplayName());
        assertFalse(beenden.isInternal());
        assertTrue(beenden.isResolvable());

        // The internal entry replaces the public one. It has no denotation, so the display name
        // falls back to the process name "AboutProcess".
        ActionSpecification<?, ?> abmelden = loader.getActionSpecification("system.logout");
        assertEquals("AboutProcess", abmelden.getProcessDisplayName());
        assertTrue(abmelden.isInternal());

        // An unresolvable process class does not fail loading: the action is kept with
        // isResolvable false. A name in neither file throws NoSuchElementException instead.
        assertFalse(loader.getActionSpecification("entwickler.demo").isResolvable());
        assertThrows(NoSuchElementException.class, () -> loader.getActionSpecification("unbekannt"));
    }

    @Test
    void fehlendeDateiOderFehlenderProzessBrechenDasLadenAb() throws IOException {
        File gültig = datei("actions.settings", "[action system.shutdown]\nprocess=ShutdownProcess\n");

        // The public file is valid in both cases, so each failure comes from the internal file. A
        // path that does not exist gives IOException, and an action block without a process line
        // gives NoSuchElementException.
        assertThrows(IOException.class, () -> geladen(gültig, verzeichnis.resolve("fehlt.settings").toFile()));
        assertThrows(NoSuchElementException.class,
            () -> geladen(gültig, datei("developer-actions.settings", "[action ohne.prozess]\ndenotation=Nichts\n")));
    }
}
