/*
 * Writes a Projekt as one JSON object with its number, customer, description, comments and
 * positions, and reads it back into a Projekt. Each position is written by the inherited
 * eintragAlsJson as a flat object holding the article reference together with position and anzahl.
 * Loading reads the file as an untyped map through inhaltVon and resolves each position's
 * reference against the given ArtikelRepository.
 */
package com.pririto.werp.module.datenspeicherung.json.bereiche;

import com.google.gson.JsonObject;
import com.pririto.base.io.virtual.VirtualFile;
import com.pririto.werp.domain.artikel.Artikel;
import com.pririto.werp.domain.artikel.ArtikelRepository;
import com.pririto.werp.domain.artikel.Artikelreferenz;
import com.pririto.werp.domain.projekt.Projekt;
import com.pririto.werp.domain.projekt.Projektnummer;
import com.pririto.werp.domain.projekt.Projektstufccklisteneintrag;
import com.pririto.werp.periphery.datenspeicherung.bereiche.ProjektDatenspeicherung;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;

/**
 * Legt {@link Projekt}e als Json-Dateien ab; die Positionen verweisen auf Artikel über ihre Referenz.
 */
public class JsonBasedProjektPersistence extends JsonBasedVerweisPersistence implements ProjektDatenspeicherung {
    private static final String nummer = "nummer";
    private static final String kunde = "kunde";
    private static final String beschreibung = "beschreibung";
    private static final String kommentare = "kommentare";
    /**
     * Each element of this array carries the keys artikelnummer, revision, position and anzahl
     * side by side.
     */
    private static final String stückliste = "stückliste";

    @Override
    public void speichere(Projekt projekt, VirtualFile datei) throws IOException {
        final JsonObject result = new JsonObject();
        // The number is stored as text and becomes a Projektnummer again when loading.
        result.addProperty(nummer, projekt.nummer().alsText());
        result.addProperty(kunde, projekt.kunde());
        result.addProperty(beschreibung, projekt.beschreibung());
        result.add(kommentare, stringArray(projekt.kommentare()));
        result.add(stückliste, objectArray(projekt.stücklisteneinträge(), this::eintragAlsJson));
        schreibe(result, datei);
    }

    /**
     * Every position gets the article held by the repository. A position whose article is not
     * found is logged and left out, since a project position always needs its article.
     */
    @Override
    public Optional<Projekt> ladeAus(VirtualFile datei, ArtikelRepository artikelRepository) throws IOException {
        try {
            final Map<String, Object> data = inhaltVon(datei);
            // The number is built first so that the log message for an unresolved article can name
            // the project.
            final Projektnummer projektnummer = new Projektnummer(stringFrom(data, nummer));
            final List<Projektstufccklisteneintrag> positionen = new ArrayList<>();
            for (Map<String, Object> each : objectListFrom(data, stückliste)) {
                // The reference keys sit at the same level as position and anzahl, so the position
                // object itself is read as a reference.
                final Artikelreferenz referenz = referenzAus(each);
                final Optional<Artikel<?>> maybeArtikel = artikelRepository.fürReferenz(referenz);
                if (maybeArtikel.isEmpty()) {
                    getLogger().error("Kann den Artikel " + referenz.artikelnummerMitRevisionAlsAnzeigetext()
                            + " im Projekt " + projektnummer + " nicht auflösen.");
                    // The project still loads with its remaining positions; for example, with
                    // three positions and one article missing, the project has two.
                    continue;
                }
                positionen.add(new Projektstufccklisteneintrag(integerFrom(each, position), integerFrom(each, anzahl),
                        maybeArtikel.get()));
            }
            final Projekt result = new Projekt(projektnummer, stringFrom(data, kunde), stringFrom(data, beschreibung),
                    new ArrayList<>(stringsFrom(data, kommentare)), positionen);
            // This path never gives an empty result. Malformed content arrives as the IOException
            // below instead.
            return Optional.of(result);
        } catch (RuntimeException e) {
            // Malformed or incomplete content is reported like a read error.
            throw new IOException("Kann kein Projekt aus " + datei.getAbsoluteName() + " lesen.", e);
        }
    }
}
