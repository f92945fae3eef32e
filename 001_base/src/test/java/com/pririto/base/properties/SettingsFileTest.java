/*
 * Tests Configuration on real UTF-8 files in a temporary directory, in the settings format with
 * sections, repeated keys and comment lines. FileI18NConfiguration finds bundle files by locale
 * from such sections. Typed sections are found by type, with identifiers that may be quoted. Lines
 * starting with #, ! or // are skipped, and a missing file reads as an empty configuration.
 * Changes written with commit keep the comments in place and read back intact. The last check
 * shows that an older Configuration object sees a change another object committed to the same
 * file.
 */
package com.pririto.base.properties;

import com.pririto.base.i18n.implementation.FileI18NConfiguration;
import com.pririto.base.i18n.model.LocalizationResource;
import com.pririto.base.io.virtual.local.LocalVirtualFile;
import com.pririto.base.properties.applicationLevel.PropertyReference;
import com.pririto.base.properties.applicationLevel.StringsProperty;
import com.pririto.base.properties.userLevel.Configured;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.FileTime;
import java.util.Arrays;
import java.util.List;
import java.util.NoSuchElementException;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Settings files of format "A" (sections, multi-valued keys, comments) read and written through
 * {@link Configuration} on real files, as the i18n, action and module settings use it.
 */
class SettingsFileTest {

    @TempDir
    Path dir;

    /**
     * Writes as UTF-8 so that umlauts and the byte order mark reach the file as real bytes.
     */
    private Path write(String name, String content) throws Exception {
        Path file = dir.resolve(name);
        Files.writeString(file, content, StandardCharsets.UTF_8);
        return file;
    }

    /**
     * Each call gives a new Configuration on the file, so reading back after commit sees only what
     * was written.
     */
    private static Configuration read(Path file) {
        return new Configuration(new LocalVirtualFile(file.toFile()));
    }

    @Test
    void i18nConfigurationFindsBundleSectionsByLocale() throws Exception {
        String a = dir.resolve("a.properties").toString();
        String b = dir.resolve("b.properties").toString();
        String c = dir.resolve("c.properties").toString();
        Path file = write("i18n.config", "\uFEFFforced.locale.enabled = true\n"
                + "[global]\n"
                + "forced.locale=de_DE\n"
                + "[bundle de_DE]\n"
                + "file=" + a + "\n"
                + "#file=" + c + "\n"
                + "file = " + b + "\n"
                + "fallback=en\n"
                + "[bundle en]\n"
                + "file=" + c + "\n");

        FileI18NConfiguration configuration = new FileI18NConfiguration(new LocalVirtualFile(file.toFile()));

        // byte order mark stripped, key and value trimmed; the one-word header joins the default section
        assertTrue(configuration.isForcedLocaleEnabled());
        assertEquals("de_DE", configuration.getForcedLocale());
        // Locales match exactly: "de" is not found even though "de_DE" exists, and no fallback is
        // tried.
        assertTrue(configuration.hasResourceFor("de_DE"));
        assertFalse(configuration.hasResourceFor("de"));

        LocalizationResource german = configuration.getResource("de_DE");
        // The #file line is skipped as a comment. "file = " with blanks counts as the same key, so
        // de_DE holds a and b in file order.
        assertArrayEquals(new File[] { new File(a), new File(b) }, german.getFiles());
        assertEquals("en", german.getFallbackLocale());
        assertArrayEquals(new File[] { new File(c) }, configuration.getResource("en").getFiles());
        // An unknown locale throws NoSuchElementException instead of returning null.
        assertThrows(NoSuchElementException.class, () -> configuration.getResource("fr"));
    }

    @Test
    void readsTypedSectionsAndRepeatedKeysButNoComments() throws Exception {
        // Comment lines start with #, with ! after indentation, or with //. Two of them hold "=",
        // so they would look like entries if they were not skipped.
        Path file = write("actions.settings", "# Kommentar\n"
                + "process.package=com.example.a\n"
                + "   ! eingerückter Kommentar=1\n"
                + "process.package = com.example.b\n"
                + "// alt=2\n"
                + "\n"
                + "[action open]\n"
                + "process=OpenProcess\n"
                + "denotation=Öffnen\n"
                + "[action \"close all\"]\n"
                + "process=CloseProcess\n"
                + "[modul daten.import]\n"
                + "betriebsmodus.ausgewählt = Büro\n"
                + "manuelle.auswahl.des.betriebsmodus[ja/nein]=ja\n");

        Configuration configuration = read(file);

        // The key given twice before any section keeps both values in file order, and
        // getProperties lists it only once.
        assertArrayEquals(new String[] { "com.example.a", "com.example.b" }, StringsProperty
                .buildConfigured(configuration, PropertyReference.forKey("process.package")).getValues());
        // No comment line shows up as a property, so the default section has exactly this one key.
        assertEquals(List.of("process.package"),
                Arrays.stream(configuration.getProperties()).map(Property::getKey).toList());

        // Sections are picked by type in file order. The quoted identifier "close all" comes back
        // without quotes and with its blank.
        ConfigurationSection[] actions = configuration.getSections("action");
        assertEquals(List.of("open", "close all"),
                Arrays.stream(actions).map(ConfigurationSection::getIdentifier).toList());
        assertEquals("OpenProcess", actions[0].getProperty("process").getValue());
        assertEquals("Öffnen", actions[0].getProperty("denotation").getValue());
        // A key set in one section is not visible in another section of the same type.
        assertFalse(actions[1].hasProperty("denotation"));

        ConfigurationSection modul = configuration.getSections("modul")[0];
        assertEquals("daten.import", modul.getIdentifier());
        // Umlauts survive in keys and values, and square brackets are part of the key name.
        assertEquals("Büro", Configured.entry("betriebsmodus.ausgewählt").asString().in(modul));
        // The fallback false would apply only if the entry were missing; here "ja" is read as
        // true.
        assertTrue(Configured.entry("manuelle.auswahl.des.betriebsmodus[ja/nein]").asBoolean()
                .withFallback(false).in(modul));

        // Neither the directory nor the file exists, yet reading gives an empty configuration
        // rather than an exception.
        Configuration missing = read(dir.resolve("fehlt/module.config"));
        assertEquals(0, missing.getSections("modul").length);
        assertFalse(missing.hasProperty("process.package"));
    }

    @Test
    void committedChangesAreReadBackWithCommentsKept() throws Exception {
        Path file = write("gui.config", "# Fenster\n"
                + "main.window.width[pixel]=1920\n"
                + "hilfe.adresse=http://server/hilfe?seite=start\n"
                + "[modul eins]\n"
                + "// Typ des Moduls\n"
                + "typ=excel\n"
                + "beschreibung=\n"
                + "konfiguration=a\n"
                + "konfiguration=b\n");
        Configuration configuration = read(file);

        // Changes an existing key, adds a key to an existing section, and creates a section whose
        // identifier holds a blank. None of this reaches the file before commit.
        configuration.setPropertyValue("main.window.width[pixel]", "1280");
        ConfigurationSection eins = configuration.getSection("modul", "eins");
        eins.setPropertyValue("typ", "json");
        eins.addProperty("bezeichnung", "Datenimport");
        configuration.createOrRetrieveSectionFor("modul", "zwei teile").setPropertyValue("typ", "excel");
        configuration.commit();

        String text = Files.readString(file, StandardCharsets.UTF_8);
        // The comment before the first key and the one inside the section stay where they were.
        assertTrue(text.startsWith("# Fenster\n"), text);
        assertTrue(text.contains("// Typ des Moduls\n"), text);

        Configuration reread = read(file);
        assertEquals("1280", reread.getPropertyValue("main.window.width[pixel]"));
        // a value holding the separator keeps everything after the first one
        assertEquals("http://server/hilfe?seite=start", reread.getPropertyValue("hilfe.adresse"));
        ConfigurationSection einsAgain = reread.getSection("modul", "eins");
        assertEquals("json", einsAgain.getProperty("typ").getValue());
        assertEquals("Datenimport", einsAgain.getProperty("bezeichnung").getValue());
        // An entry with nothing after "=" reads back as "", not as missing.
        assertEquals("", einsAgain.getProperty("beschreibung").getValue());
        // Both values of the repeated key survive the rewrite, in their order.
        assertArrayEquals(new String[] { "a", "b" }, einsAgain.getProperty("konfiguration").getValues());
        assertEquals("excel", reread.getSection("modul", "zwei teile").getProperty("typ").getValue());

        // a running configuration picks up a change written by another one on its next read
        reread.setPropertyValue("main.window.width[pixel]", "800");
        reread.commit();
        // Moves the file time two seconds ahead, so configuration, which read the file before,
        // finds it newer than its own copy.
        Files.setLastModifiedTime(file, FileTime.fromMillis(Files.getLastModifiedTime(file).toMillis() + 2000));
        // The older object now yields 800, written through reread, instead of its own 1280 or the
        // fallback 1920.
        assertEquals(800, Configured.entry("main.window.width[pixel]").asInt().withFallback(1920).in(configuration));
    }
}
