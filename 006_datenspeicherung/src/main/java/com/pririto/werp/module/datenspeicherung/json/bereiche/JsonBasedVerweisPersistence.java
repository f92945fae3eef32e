/*
 * Supplies the JSON fields shared by the persistences that point to articles and production
 * articles. Article references, bill-of-material entries and production coordinates are turned
 * into JsonObjects when saving, and they are rebuilt from the untyped map that inhaltVon returns
 * when loading. The keys marked protected are also used by subclasses for their own objects.
 */
package com.pririto.werp.module.datenspeicherung.json.bereiche;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.pririto.base.io.virtual.VirtualFile;
import com.pririto.werp.domain.artikel.Artikelnummer;
import com.pririto.werp.domain.artikel.Artikelreferenz;
import com.pririto.werp.domain.artikel.Artikelrevision;
import com.pririto.werp.domain.erfufcllung.produktion.Produktionskoordinate;
import com.pririto.werp.domain.erfufcllung.stufcckliste.Stufccklisteneintrag;
import com.pririto.werp.domain.produktion.Produktionsnummer;
import com.pririto.werp.module.datenspeicherung.json.JsonBasedPersistence;

import java.io.IOException;
import java.util.Map;

/**
 * Gemeinsame Json-Felder der Bereiche, die auf Artikel und Produktionsartikel verweisen: Artikelreferenzen,
 * Stücklisteneinträge und Produktionskoordinaten.
 */
abstract class JsonBasedVerweisPersistence extends JsonBasedPersistence {
    /**
     * These three keys are shared with the subclasses, which read position and anzahl from entry
     * objects and use produktion for their own identifications.
     */
    protected static final String produktion = "produktion";
    protected static final String position = "position";
    protected static final String anzahl = "anzahl";
    private static final String positionen = "positionen";
    private static final String artikelnummer = "artikelnummer";
    private static final String revision = "revision";

    /**
     * The whole file as the untyped map the ...From helpers read.
     */
    protected Map<String, Object> inhaltVon(VirtualFile datei) throws IOException {
        // The whole file content is read as one string and parsed into a map from key to untyped
        // value.
        return json().fromJson(datei.allContent(), new TypeToken<Map<String, Object>>() {});
    }

    protected JsonObject referenzAlsJson(Artikelreferenz referenz) {
        final JsonObject result = new JsonObject();
        result.addProperty(artikelnummer, referenz.artikelnummer().alsText());
        result.addProperty(revision, referenz.revision().alsInteger());
        return result;
    }

    /**
     * Reads the keys at the top level of the given map. This works both for a plain reference
     * object and for an entry written by eintragAlsJson, which holds the same keys.
     */
    protected Artikelreferenz referenzAus(Map<String, Object> data) {
        return new Artikelreferenz(new Artikelnummer(stringFrom(data, artikelnummer)),
                new Artikelrevision(integerFrom(data, revision)));
    }

    /**
     * Only the reference is written, never the resolved article, so each article stays in its own
     * file.
     */
    protected JsonObject eintragAlsJson(Stufccklisteneintrag eintrag) {
        // Starts from the reference object, so an entry is one flat object with artikelnummer,
        // revision, position and anzahl.
        final JsonObject result = referenzAlsJson(eintrag.artikelreferenz());
        result.addProperty(position, eintrag.position());
        result.addProperty(anzahl, eintrag.anzahl());
        return result;
    }

    protected JsonObject koordinateAlsJson(Produktionskoordinate koordinate) {
        final JsonObject result = new JsonObject();
        result.addProperty(produktion, koordinate.nummer().alsText());
        // The coordinate is stored as its production number plus its number sequence, and
        // koordinateAus reads both back under the same keys.
        result.add(positionen, numberArray(koordinate.alsZahlenfolge()));
        return result;
    }

    protected Produktionskoordinate koordinateAus(Map<String, Object> data) {
        return new Produktionskoordinate(new Produktionsnummer(stringFrom(data, produktion)), integersFrom(data, positionen));
    }
}
