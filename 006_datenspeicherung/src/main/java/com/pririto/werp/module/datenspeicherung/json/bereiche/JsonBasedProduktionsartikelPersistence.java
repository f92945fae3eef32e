package com.pririto.werp.module.datenspeicherung.json.bereiche;

import com.google.gson.JsonObject;
import com.pririto.base.io.virtual.VirtualFile;
import com.pririto.werp.domain.artikel.Artikel;
import com.pririto.werp.domain.artikel.ArtikelRepository;
import com.pririto.werp.domain.artikel.Artikelreferenz;
import com.pririto.werp.domain.erfufcllung.produktion.Produktionsartikel;
import com.pririto.werp.domain.erfufcllung.produktion.Produktionskoordinate;
import com.pririto.werp.periphery.datenspeicherung.bereiche.ProduktionsartikelDatenspeicherung;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

/**
 * Legt {@link Produktionsartikel} als Json-Dateien ab; die Artikelvorlage wird über ihre Referenz verwiesen.
 */
public class JsonBasedProduktionsartikelPersistence extends JsonBasedVerweisPersistence implements ProduktionsartikelDatenspeicherung {
    private static final String koordinate = "koordinate";
    private static final String artikel = "artikel";
    private static final String eigenschaften = "eigenschaften";

    @Override
    public void speichere(Produktionsartikel produktionsartikel, VirtualFile datei) throws IOException {
        final JsonObject result = new JsonObject();
        result.add(koordinate, koordinateAlsJson(produktionsartikel.koordinate()));
        result.add(artikel, referenzAlsJson(produktionsartikel.artikel()));
        result.add(eigenschaften, jsonify(eigeneEigenschaftenVon(produktionsartikel)));
        schreibe(result, datei);
    }

    /**
     * Only the merged properties are visible, so the own ones are those that differ from the
     * template or that it lacks. A value equal to the template's gives the same merged result
     * and is therefore not written.
     */
    private Map<String, String> eigeneEigenschaftenVon(Produktionsartikel produktionsartikel) {
        final Map<String, String> vorlage = produktionsartikel.spezifikation().alleEigenschaften();
        final Map<String, String> result = new HashMap<>();
        produktionsartikel.eigenschaften().forEach((name, wert) -> {
            if (!Objects.equals(vorlage.get(name), wert)) {
                result.put(name, wert);
            }
        });
        return result;
    }

    /**
     * The template is the article held by the repository, not a copy. If it is not found, the
     * Produktionsartikel cannot be rebuilt and the result is empty.
     */
    @Override
    public Optional<Produktionsartikel> ladeAus(VirtualFile datei, ArtikelRepository artikelRepository) throws IOException {
        try {
            final Map<String, Object> data = inhaltVon(datei);
            final Produktionskoordinate produktionskoordinate = koordinateAus(objectFrom(data, koordinate));
            final Artikelreferenz referenz = referenzAus(objectFrom(data, artikel));
            final Optional<Artikel<?>> maybeArtikel = artikelRepository.fürReferenz(referenz);
            if (maybeArtikel.isEmpty()) {
                getLogger().error("Kann den Artikel " + referenz.artikelnummerMitRevisionAlsAnzeigetext()
                        + " für den Produktionsartikel " + produktionskoordinate + " aus " + datei + " nicht auflösen.");
                return Optional.empty();
            }

            final Produktionsartikel result = new Produktionsartikel(produktionskoordinate, maybeArtikel.get());
            objectFrom(data, eigenschaften).forEach((name, wert) -> result.mitEigenschaftFür(name, (String) wert));
            return Optional.of(result);
        } catch (RuntimeException e) {
            // Malformed or incomplete content is reported like a read error.
            throw new IOException("Kann keinen Produktionsartikel aus " + datei.getAbsoluteName() + " lesen.", e);
        }
    }
}
