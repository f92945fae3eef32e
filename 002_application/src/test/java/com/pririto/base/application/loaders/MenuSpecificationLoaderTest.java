/*
 * Checks MenuSpecificationLoader, which builds a menu bar specification from a structure file and
 * a titles file, each with an internal counterpart given through MenuConfiguration. menüleiste
 * writes the public files from the test's text and always adds the same internal pair. Every bar
 * therefore ends with the internal menu menu.entwicklung. The tests expect structure lines to
 * become typed items in file order and title lines to set text, mnemonic and accelerator.
 * Malformed structure lines are expected to be skipped without failing the load.
 */
package com.pririto.base.application.loaders;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pririto.base.application.interaction.configuration.MenuConfiguration;
import com.pririto.base.application.interaction.model.MenuItemSpecification;
import com.pririto.base.application.interaction.model.MenuItemType;
import com.pririto.base.application.interaction.model.implementation.GenericMenuBarSpecification;
import com.pririto.base.application.interaction.model.implementation.SwingMenuItemSpecification;
import com.pririto.base.application.interaction.model.implementation.SwingMenuSpecification;
import com.pririto.base.application.session.PriritoSession;
import com.pririto.base.application.usermanagement.model.PriritoUser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.KeyStroke;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MenuSpecificationLoaderTest {

    /**
     * Record mapping its four fields one-to-one onto the four MenuConfiguration getters: public
     * structure, public titles, internal structure, internal titles.
     */
    private record Dateien(File struktur, File titel, File interneStruktur, File interneTitel) implements MenuConfiguration {
        @Override
        public File getMenuSpecificationFile() {
            return struktur;
        }

        @Override
        public File getMenuResourcesFile() {
            return titel;
        }

        @Override
        public File getInternalMenuSpecificationFile() {
            return interneStruktur;
        }

        @Override
        public File getInternalMenuResourcesFile() {
            return interneTitel;
        }
    }

    @TempDir
    Path verzeichnis;

    private File datei(String name, String inhalt) throws IOException {
        return Files.writeString(verzeichnis.resolve(name), inhalt, StandardCharsets.UTF_8).toFile();
    }

    /**
     * The action manager is only asked when a menu bar is built for a session, not while loading.
     */
    private GenericMenuBarSpecification<PriritoSession<PriritoUser>, PriritoUser> menüleiste(String struktur, String titel)
        throws IOException {
        // The internal files are the same for every test: one menu with one item, and one title
        // line giving that menu the text "Entwicklung" and mnemonic E.
        var dateien = new Dateien(
            datei("menuentries.settings", struktur),
            datei("menutitles_de_DE.settings", titel),
            datei("developer-menuentries.settings", """
                menu menu.entwicklung
                item item.demo . demo.import
                """),
            datei("developer-menutitles_de_DE.settings", "menu menu.entwicklung Entwicklung E\n"));
        return new MenuSpecificationLoader<PriritoSession<PriritoUser>, PriritoUser>(null, dateien).getMenuSpecification();
    }

    /**
     * Renders each item as "type referenceName actionReference" so a whole menu compares against
     * one list of strings. An item without an action renders its reference as "null".
     */
    private static List<String> einträgeVon(SwingMenuSpecification<?, ?> menü) {
        List<String> result = new ArrayList<>();
        for (MenuItemSpecification<?, ?> each : menü.getMenuItems()) {
            result.add(each.getMenuItemType() + " " + each.getReferenceName() + " " + each.getActionReference());
        }
        return result;
    }

    @Test
    void strukturdateienErgebenMenüsMitEinträgen() throws IOException {
        // A line starting with "#" is ignored. "item", "separator" and "toggle" become LABEL,
        // SEPARATOR and CHECKBOX items, and the third field is the action reference. The empty
        // titles text leaves every display text unset except for the internal menu.
        var leiste = menüleiste("""
            # Hauptmenü
            menu menu.datei
            item item.oeffnen . datei.oeffnen
            separator
            toggle item.raster . ansicht.raster
            """, "");

        List<String> menüs = new ArrayList<>();
        leiste.getMenus().forEach(m -> menüs.add(m.getReferenceName() + (m.isInternal() ? " intern" : "")));
        // Public menus come first and the internal menu follows, reporting isInternal.
        assertEquals(List.of("menu.datei", "menu.entwicklung intern"), menüs);
        // A separator line carries no names, and its item gets the reference name "separator" and
        // a null action reference.
        assertEquals(List.of(
            "LABEL item.oeffnen datei.oeffnen",
            "SEPARATOR separator null",
            "CHECKBOX item.raster ansicht.raster"), einträgeVon(leiste.getMenu("menu.datei")));
        // Items from the internal structure file are marked internal too, not only their menu.
        assertTrue(leiste.getMenu("menu.entwicklung").getMenuItems().iterator().next().isInternal());
    }

    @Test
    void titeldateiSetztTextKürzelUndTastenkombination() throws IOException {
        // Each title line gives the kind, the reference name, the display text, the mnemonic and
        // optionally an accelerator in KeyStroke.getKeyStroke syntax. Double quotes let one field
        // contain spaces, as in "Datei öffnen" and "control O".
        var leiste = menüleiste("""
            menu menu.datei
            item item.oeffnen . datei.oeffnen
            item item.schliessen . datei.schliessen
            """, """
            menu menu.datei Datei D
            item item.oeffnen "Datei öffnen" f "control O"
            item item.schliessen Schließen S .
            """);

        SwingMenuSpecification<?, ?> datei = leiste.getMenu("menu.datei");
        assertEquals("Datei", datei.getDisplayText());
        assertEquals('D', datei.getMnemonic());
        assertEquals("Entwicklung", leiste.getMenu("menu.entwicklung").getDisplayText());

        // getSpecification finds the item by reference name on the bar and returns a general type,
        // so the cast is needed to read Swing-specific properties.
        var öffnen = (SwingMenuItemSpecification<?, ?>) leiste.getSpecification("item.oeffnen");
        assertEquals("Datei öffnen", öffnen.getDisplayText());
        assertEquals('f', öffnen.getMnemonic());
        assertEquals(KeyStroke.getKeyStroke("control O"), öffnen.getAccelerator());
        var schließen = (SwingMenuItemSpecification<?, ?>) leiste.getSpecification("item.schliessen");
        assertEquals("Schließen", schließen.getDisplayText());
        // "." in the accelerator position leaves the accelerator null rather than failing to
        // parse.
        assertNull(schließen.getAccelerator());
    }

    @Test
    void fehlerhafteZeilenWerdenÜbersprungen() throws IOException {
        // Three lines are dropped: an item before any menu line, an unknown keyword, and an item
        // without an action reference. Only item.gut remains in menu.datei.
        var leiste = menüleiste("""
            item item.ohne.menue . ohne.menue
            menu menu.datei
            unbekannt item.x . x
            item item.kurz .
            item item.gut . gut
            """, "");

        assertEquals(List.of("LABEL item.gut gut"), einträgeVon(leiste.getMenu("menu.datei")));
    }
}
