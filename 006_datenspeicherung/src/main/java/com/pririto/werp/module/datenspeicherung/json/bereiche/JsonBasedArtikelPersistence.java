package com.pririto.werp.module.datenspeicherung.json.bereiche;

import com.google.gson.JsonObject;
import com.pririto.base.io.virtual.VirtualFile;
import com.pririto.werp.domain.artikel.Artikel;
import com.pririto.werp.domain.artikel.Artikelreferenz;
import com.pririto.werp.domain.artikel.Baugruppe;
import com.pririto.werp.domain.artikel.Einzelteil;
import com.pririto.werp.domain.erfufcllung.schritt.ArbeitsschrittRepository;
import com.pririto.werp.periphery.datenspeicherung.bereiche.ArtikelDatenspeicherung;

import java.io.IOException;
import java.util.Map;
import java.util.Optional;

/**
 * Legt {@link Artikel} als Json-Dateien ab, Baugruppen mit ihrer Stückliste aus Artikelreferenzen.
 */
public class JsonBasedArtikelPersistence extends JsonBasedVerweisPersistence implements ArtikelDatenspeicherung {
    private static final String typ = "typ";
    private static final String einzelteil = "Einzelteil";
    private static final String baugruppe = "Baugruppe";
    private static final String benennung = "benennung";
    private static final String erfüllungsweg = "erfüllungsweg";
    private static final String eigenschaften = "eigenschaften";
    private static final String stückliste = "stückliste";

    @Override
    public void speichere(Artikel<?> artikel, VirtualFile datei) throws IOException {
        final JsonObject result = referenzAlsJson(artikel.referenz());
        result.addProperty(typ, artikel.istBaugruppe() ? baugruppe : einzelteil);
        result.addProperty(benennung, artikel.benennung());
        // A null path is left out of the file and read back as null.
        result.addProperty(erfüllungsweg, artikel.erfüllungsweg());
        result.add(eigenschaften, jsonify(artikel.alleEigenschaften()));
        result.add(stückliste, objectArray(artikel.stücklisteneinträge(), this::eintragAlsJson));
        schreibe(result, datei);
    }

    /**
     * The Stückliste is rebuilt from references only. They are resolved later through the article
     * repository (ArtikelRepository.alleReferenzenAuflösen), once all articles are loaded. The
     * Arbeitsschritte are not needed for that.
     */
    @Override
    public Optional<Artikel<?>> ladeAus(VirtualFile datei, ArbeitsschrittRepository arbeitsschrittRepository)
            throws IOException {
        try {
            final Map<String, Object> data = inhaltVon(datei);
            final Artikelreferenz referenz = referenzAus(data);
            final Artikel<?> result;
            if (baugruppe.equals(stringFrom(data, typ))) {
                final Baugruppe neu = new Baugruppe(referenz.artikelnummer(), stringFrom(data, benennung),
                        referenz.revision(), stringFrom(data, erfüllungsweg));
                for (Map<String, Object> each : objectListFrom(data, stückliste)) {
                    neu.fügeInStücklisteEin(integerFrom(each, position), integerFrom(each, anzahl), referenzAus(each));
                }
                result = neu;
            } else {
                result = new Einzelteil(referenz.artikelnummer(), stringFrom(data, benennung), referenz.revision(),
                        stringFrom(data, erfüllungsweg));
            }
            objectFrom(data, eigenschaften).forEach((name, wert) -> result.mitEigenschaftFür(name, (String) wert));
            return Optional.of(result);
        } catch (RuntimeException e) {
            // Malformed or incomplete content is reported like a read error, so the caller skips
            // only this file.
            throw new IOException("Kann keinen Artikel aus " + datei.getAbsoluteName() + " lesen.", e);
        }
    }
}
