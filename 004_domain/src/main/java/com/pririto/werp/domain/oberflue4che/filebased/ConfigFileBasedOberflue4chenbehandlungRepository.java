/*
 * Reads surface treatments from configuration sections, one section per treatment and one property
 * per allowed surface. Both lists are loaded lazily into caches, each guarded by its own lock. A
 * change listener on the wrapped configuration clears both caches, so the next call reloads from
 * the current content. main prints every treatment with its surfaces.
 */
package com.pririto.werp.domain.oberflue4che.filebased;

import com.pririto.base.configuration.domain.Settings;
import com.pririto.base.io.virtual.VirtualFile;
import com.pririto.base.logging.LoggedObject;
import com.pririto.base.properties.Configuration;
import com.pririto.base.properties.ConfigurationSection;
import com.pririto.base.properties.Property;
import com.pririto.base.properties.performance.uc4nderungsufcberwachteConfiguration;
import com.pririto.base.text.parsing.StringChunker;
import com.pririto.werp.domain.oberflue4che.Oberflue4che;
import com.pririto.werp.domain.oberflue4che.Oberflue4chenbehandlung;
import com.pririto.werp.domain.oberflue4che.Oberflue4chenbehandlungRepository;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

/**
 * Konfiguriert mögliche Oberflächenbehandlungen und deren Farben über Konfigurationsdateien, indem Sektionen
 * {@link #sektionentyp} bestückt sind.
 * <p>
 * Beispiel:
 *
 * <pre>
 * Oberflächenbehandlung E1: Eloxal
 * 20 = schwarz satiniert
 * 80 = silber matt
 * 87 = silber satiniert
 * </pre>
 * <p>
 * Jede Sektion wird als Auswahlmöglichkeit abgespeichert. Die jeweilige Sektions-Überschrift wird als Oberflächenbehandlung verwendet,
 * die Properties innerhalb der Sektion werden als Keys für mögliche Oberflächen verwendet.
 */
public class ConfigFileBasedOberflue4chenbehandlungRepository extends LoggedObject implements Oberflue4chenbehandlungRepository {

    /**
     * Section type that marks treatment sections; each matching section's identifier becomes the
     * treatment's bezeichnung.
     */
    private static final String sektionentyp = "Oberflächenbehandlung";
    private final uc4nderungsufcberwachteConfiguration konfiguration;
    /**
     * An empty list here means the list is not yet loaded.
     */
    private final List<Oberflue4chenbehandlung> behandlungenCache;
    /**
     * Surfaces are keyed by treatment bezeichnung. An entry is stored even when no section
     * matches, so unknown treatments cache an empty list.
     */
    private final Map<String, List<Oberflue4che>> oberflächenCache;

    public static ConfigFileBasedOberflue4chenbehandlungRepository standard() {
        return new ConfigFileBasedOberflue4chenbehandlungRepository(
            new Configuration(new VirtualFile[]{Settings.inFileAt("application/oberflächen.config")}));
    }

    protected ConfigFileBasedOberflue4chenbehandlungRepository(Configuration konfiguration) {

        // Only changes reported by this wrapper trigger the cache reset registered below.
        this.konfiguration = uc4nderungsufcberwachteConfiguration.derErstenDateiVon(konfiguration);
        behandlungenCache = new ArrayList<>();
        oberflächenCache = new HashMap<>();
        // The locks are taken one after the other, never together, so a reader holding one cache
        // lock cannot block this clearing on the other.
        this.konfiguration.beiÄnderung(() -> {
            synchronized (behandlungenCache) {
                behandlungenCache.clear();
            }
            synchronized (oberflächenCache) {
                oberflächenCache.clear();
            }
        });
    }

    @Override
    public Iterable<Oberflue4chenbehandlung> oberflächenbehandlungen() {
        synchronized (behandlungenCache) {
            // Because an empty cache is treated as not loaded, a configuration with no treatment
            // sections is queried again on every call.
            if (behandlungenCache.isEmpty()) {
                Iterable<ConfigurationSection> sektionen = konfiguration.sections(sektionentyp);
                sektionen.forEach(cs -> {
                    Oberflue4chenbehandlung behandlung = new Oberflue4chenbehandlung(cs.getIdentifier());
                    behandlungenCache.add(behandlung);
                });
            }
            // Returns a copy of the cache list, so callers can iterate it without holding the lock.
            return new ArrayList<>(behandlungenCache);
        }
    }

    @Override
    public Iterable<Oberflue4che> oberflächenFür(Oberflue4chenbehandlung behandlung) {
        String key = behandlung.bezeichnung();
        synchronized (oberflächenCache) {
            if (!oberflächenCache.containsKey(key)) {
                List<Oberflue4che> einträge = new ArrayList<>();
                // The list is registered before it is filled, but filling happens under the same
                // lock, so other callers only ever see the completed list.
                oberflächenCache.put(key, einträge);

                Optional<ConfigurationSection> maybeSektion = konfiguration.sectionFor(sektionentyp, key);
                maybeSektion.ifPresent(cs -> {
                    for (Property each : cs.properties()) {
                        // The label is the trimmed first chunk of the property value cut at "[",
                        // and the property key becomes kennung. For example, "20 = schwarz
                        // satiniert" gives kennung "20".
                        StringChunker parts = new StringChunker(each.getValue(), "[");
                        parts.setCanReturnNull(false);
                        Oberflue4che neu = new Oberflue4che(each.getKey(), parts.next().trim());
                        einträge.add(neu);
                    }
                });
            }
            // Unlike oberflächenbehandlungen, this returns the cached list itself rather than a
            // copy.
            return oberflächenCache.get(key);
        }
    }

    /**
     * Demo entry point that loads the standard configuration file and prints its contents.
     */
    public static void main(String[] args) {
        ConfigFileBasedOberflue4chenbehandlungRepository demo = ConfigFileBasedOberflue4chenbehandlungRepository.standard();
        demo.oberflächenbehandlungen().forEach(ofb -> {
            System.out.println("### " + ofb.bezeichnung());
            Iterable<Oberflue4che> oberflächen = demo.oberflächenFür(ofb);
            for (Oberflue4che each : oberflächen) {
                System.out.println("  - " + each.kennung() + ": " + each.bezeichnung());
            }
        });
    }
}
