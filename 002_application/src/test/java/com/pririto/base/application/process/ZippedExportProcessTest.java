/*
 * Runs ExportConfigurationProcess and ExportLogfilesProcess in a separate JVM whose working
 * directory is the temporary directory. The test creates files there, launches this class's main
 * in the child JVM, waits for it and reads each resulting zip into a sorted map. The configuration
 * zip must hold exactly the two settings files and the logs zip exactly the two log files. Entry
 * names start with "/" relative to the working directory.
 */
package com.pririto.base.application.process;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Konfiguration und Protokolle exportieren: die Prozesse packen "settings" und "logs" des
 * Arbeitsverzeichnisses in ein Zip. Sie laufen wie das Programm in einer eigenen JVM, deren
 * Arbeitsverzeichnis ein Test-Verzeichnis ist.
 */
class ZippedExportProcessTest {

    @TempDir
    Path arbeitsverzeichnis;

    /** Die beiden Exporte im aktuellen Arbeitsverzeichnis, in die beiden genannten Dateien. */
    public static void main(String[] ziele) {
        new ExportConfigurationProcess(null).exportToFile(new File(ziele[0]));
        new ExportLogfilesProcess(null).exportToFile(new File(ziele[1]));
    }

    @Test
    void zipsEnthaltenDieEinstellungenUndDieProtokolle() throws Exception {
        datei("settings/system/module.config", "[modul datenimport]\ntyp=daten.import\n");
        datei("settings/system/execution/bootexec.config", "process.package=x\n");
        datei("logs/missingI18N.log", "AboutDialog.title\n");
        datei("logs/produktion.log", "INFO Start\n");
        // A file outside settings and logs. It must appear in neither zip, since the expected maps
        // list only the other four files.
        datei("stores/authentication/users/admin.user", "geheim");

        // Uses the running test's java binary and class path with this class as main. The test
        // does not create the "export" directory for the first zip, so the export has to produce
        // it.
        final Process jvm = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"), ZippedExportProcessTest.class.getName(),
                "export/konfiguration.zip", "protokolle.zip")
                .directory(arbeitsverzeichnis.toFile())
                .redirectErrorStream(true)
                .redirectOutput(arbeitsverzeichnis.resolve("ausgabe.txt").toFile())
                .start();
        // Fails if the child takes longer than 60 seconds. A nonzero exit fails with the captured
        // combined output as the message.
        assertTrue(jvm.waitFor(60, TimeUnit.SECONDS));
        assertEquals(0, jvm.exitValue(), Files.readString(arbeitsverzeichnis.resolve("ausgabe.txt")));

        assertEquals(Map.of(
                "/settings/system/module.config", "[modul datenimport]\ntyp=daten.import\n",
                "/settings/system/execution/bootexec.config", "process.package=x\n"),
                inhalt(arbeitsverzeichnis.resolve("export/konfiguration.zip")));
        assertEquals(Map.of(
                "/logs/missingI18N.log", "AboutDialog.title\n",
                "/logs/produktion.log", "INFO Start\n"),
                inhalt(arbeitsverzeichnis.resolve("protokolle.zip")));
    }

    private void datei(String pfad, String inhalt) throws IOException {
        final Path datei = arbeitsverzeichnis.resolve(pfad);
        Files.createDirectories(datei.getParent());
        Files.writeString(datei, inhalt);
    }

    /**
     * Reads every entry as UTF-8 text keyed by entry name. Map equality ignores entry order.
     */
    private static Map<String, String> inhalt(Path zip) throws IOException {
        final Map<String, String> result = new TreeMap<>();
        try (ZipFile datei = new ZipFile(zip.toFile())) {
            for (ZipEntry each : Collections.list(datei.entries())) {
                result.put(each.getName(), new String(datei.getInputStream(each).readAllBytes(), StandardCharsets.UTF_8));
            }
        }
        return result;
    }
}
