/*
 * Writes a configuration file to the temp directory and reads it through the repository's
 * constructor. Sections headed "Oberflächenbehandlung <name>" become treatments in file order, and
 * their key = value lines become surfaces with code and name. Other sections and comment lines are
 * not read as treatments. The tests also check that lookups stay within one treatment, and that
 * unknown names give empty results.
 */
package com.pririto.werp.domain.oberflue4che.filebased;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertIterableEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pririto.base.io.virtual.local.LocalVirtualFile;
import com.pririto.base.properties.Configuration;
import com.pririto.werp.domain.oberflue4che.Oberflue4che;
import com.pririto.werp.domain.oberflue4che.Oberflue4chenbehandlung;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Oberflächenbehandlungen aus einer Konfigurationsdatei. standard() liest nur den festen Pfad
 * settings/application/oberflächen.config, daher wird die Datei hier über den Konstruktor übergeben.
 */
class ConfigFileBasedOberflue4chenbehandlungRepositoryTest {

    @TempDir
    Path verzeichnis;

    private ConfigFileBasedOberflue4chenbehandlungRepository repositoryMit(String inhalt) throws IOException {
        // ASCII file name, so the test does not depend on the file name encoding of the machine.
        Path datei = Files.writeString(verzeichnis.resolve("oberflaechen.config"), inhalt, StandardCharsets.UTF_8);
        return new ConfigFileBasedOberflue4chenbehandlungRepository(new Configuration(new LocalVirtualFile(datei)));
    }

    @Test
    void sektionenWerdenZuBehandlungenMitIhrenOberflächen() throws IOException {
        // The quoted name keeps its colon and space ("E1: Eloxal"), and the bracketed "[RAL 9005]"
        // is not part of the surface name.
        var repository = repositoryMit("""
            # Oberflächen
            [Oberflächenbehandlung "E1: Eloxal"]
            20 = schwarz satiniert [RAL 9005]
            80 = silber matt

            [Oberflächenbehandlung Pulver]
            7016 = anthrazitgrau

            [Sonstiges anderes]
            a = b
            """);
        Oberflue4chenbehandlung eloxal = new Oberflue4chenbehandlung("E1: Eloxal");
        Oberflue4chenbehandlung pulver = new Oberflue4chenbehandlung("Pulver");

        // assertIterableEquals also checks order, so treatments and surfaces follow the file.
        assertIterableEquals(List.of(eloxal, pulver), repository.oberflächenbehandlungen());
        assertIterableEquals(List.of(new Oberflue4che("20", "schwarz satiniert"), new Oberflue4che("80", "silber matt")),
            repository.oberflächenFür(eloxal));
    }

    @Test
    void oberflächeWirdNurInnerhalbIhrerBehandlungGefunden() throws IOException {
        var repository = repositoryMit("""
            [Oberflächenbehandlung Eloxal]
            20 = schwarz satiniert
            [Oberflächenbehandlung Pulver]
            7016 = anthrazitgrau
            """);
        Oberflue4chenbehandlung pulver = repository.oberflächenbehandlungFür("Pulver").orElseThrow();

        assertEquals("anthrazitgrau", repository.oberflächeFür(pulver, "7016").orElseThrow().bezeichnung());
        // "20" exists only under Eloxal, so looking it up under Pulver gives empty.
        assertTrue(repository.oberflächeFür(pulver, "20").isEmpty());
        assertTrue(repository.oberflächenbehandlungFür("Chrom").isEmpty());
        // An unknown treatment yields an empty list rather than an error.
        assertIterableEquals(List.of(), repository.oberflächenFür(new Oberflue4chenbehandlung("Chrom")));
    }
}
