package com.pririto.werp.produktion;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Erster Start aus einer frischen Kopie der Laufzeitdateien: das Programm läuft in einer eigenen
 * JVM mit der Kopie als Arbeitsverzeichnis, die {@link Startprobe} prüft Anmeldedialog, Erstbenutzer,
 * Aktionen und das Hauptfenster nach der Anmeldung als admin.
 */
class MainTest {

    @Test
    void ersterStartFührtÜberDieAnmeldungInsHauptfenster(@TempDir final Path arbeitsverzeichnis) throws Exception {
        // target/test-classes liegt im Modulverzeichnis, dort liegen internals/ und resources/.
        final Path modul = Path.of(MainTest.class.getProtectionDomain().getCodeSource().getLocation().toURI())
                .getParent().getParent();
        for (String teil : List.of("internals", "resources")) {
            kopiere(modul.resolve(teil), arbeitsverzeichnis.resolve(teil));
        }

        final Path ausgabe = arbeitsverzeichnis.resolve("startprobe.log");
        final ProcessBuilder start = new ProcessBuilder(
                Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-Duser.language=de", "-Duser.country=DE", "-Dorg.quartz.scheduler.skipUpdateCheck=true",
                "-cp", System.getProperty("java.class.path"), Startprobe.class.getName())
                .directory(arbeitsverzeichnis.toFile())
                .redirectErrorStream(true)
                .redirectOutput(ausgabe.toFile());
        // Pfade wie data/erfüllungswege brauchen Dateinamen in UTF-8, gleich welches Gebietsschema die Maschine hat.
        start.environment().put("LC_ALL", "C.UTF-8");
        final Process programm = start.start();
        final boolean beendet = programm.waitFor(60, TimeUnit.SECONDS);
        if (!beendet) {
            programm.destroyForcibly().waitFor();
        }

        final String protokoll = new String(Files.readAllBytes(ausgabe), StandardCharsets.UTF_8);
        assertTrue(beendet && programm.exitValue() == 0 && protokoll.contains(Startprobe.BESTANDEN),
                () -> "Exit " + (beendet ? programm.exitValue() : "-") + ", Ausgabe: …"
                        + protokoll.substring(Math.max(0, protokoll.length() - 4000)));
    }

    private static void kopiere(final Path quelle, final Path ziel) throws Exception {
        try (Stream<Path> alle = Files.walk(quelle)) {
            for (Path each : (Iterable<Path>) alle::iterator) {
                // Pfad an Pfad, nicht über Text, damit Umlaute in den Namen nicht von der Kodierung abhängen.
                Files.copy(each, ziel.resolve(quelle.relativize(each)));
            }
        }
    }
}
