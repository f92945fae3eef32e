package com.pririto.werp.module.datenspeicherung.json.bereiche;

import com.google.gson.JsonObject;
import com.pririto.base.io.virtual.VirtualFile;
import com.pririto.werp.domain.erfufcllung.auftrag.Arbeitsauftrag;
import com.pririto.werp.domain.erfufcllung.auftrag.ArbeitsauftragIdentifikation;
import com.pririto.werp.domain.erfufcllung.auftrag.ArbeitsauftragRepository;
import com.pririto.werp.domain.erfufcllung.produktion.Produktionsartikel;
import com.pririto.werp.domain.erfufcllung.produktion.ProduktionsartikelRepository;
import com.pririto.werp.domain.erfufcllung.produktion.Produktionskoordinate;
import com.pririto.werp.domain.erfufcllung.schritt.Arbeitsschritt;
import com.pririto.werp.domain.erfufcllung.schritt.ArbeitsschrittRepository;
import com.pririto.werp.domain.produktion.Produktionsnummer;
import com.pririto.werp.periphery.datenspeicherung.bereiche.ArbeitsauftragDatenspeicherung;

import java.io.IOException;
import java.util.Map;
import java.util.Optional;

/**
 * Legt {@link Arbeitsauftrag}e als Json-Dateien ab. Artikel, Arbeitsschritt sowie Vor- und Nacharbeiten werden
 * nur über ihre Kennungen verwiesen.
 */
public class JsonBasedArbeitsauftragPersistence extends JsonBasedVerweisPersistence implements ArbeitsauftragDatenspeicherung {
    private static final String identifikation = "identifikation";
    private static final String index = "index";
    private static final String listenkoordinate = "listenkoordinate";
    private static final String artikel = "artikel";
    private static final String tätigkeit = "tätigkeit";
    private static final String kommentar = "kommentar";
    private static final String vorarbeiten = "vorarbeiten";
    private static final String nacharbeiten = "nacharbeiten";

    /**
     * The completion state is kept by the order repository's own bearbeitung() and the notes by
     * the KommentarRepository, so neither is part of this file; only the order's own kommentar is.
     */
    @Override
    public void speichere(Arbeitsauftrag arbeitsauftrag, VirtualFile datei) throws IOException {
        final JsonObject result = new JsonObject();
        result.add(identifikation, identifikationAlsJson(arbeitsauftrag.identifikation()));
        result.add(listenkoordinate, koordinateAlsJson(arbeitsauftrag.listenkoordinate()));
        // The article is found again by its own coordinate in the Produktionsartikel repository.
        result.add(artikel, koordinateAlsJson(arbeitsauftrag.fürArtikel().koordinate()));
        result.addProperty(anzahl, arbeitsauftrag.anzahl());
        result.addProperty(tätigkeit, arbeitsauftrag.tätigkeit().nummer());
        result.addProperty(kommentar, arbeitsauftrag.kommentar());
        result.add(vorarbeiten, objectArray(arbeitsauftrag.vorarbeiten(), this::identifikationAlsJson));
        result.add(nacharbeiten, objectArray(arbeitsauftrag.nacharbeiten(), this::identifikationAlsJson));
        schreibe(result, datei);
    }

    private JsonObject identifikationAlsJson(ArbeitsauftragIdentifikation id) {
        final JsonObject result = new JsonObject();
        result.addProperty(produktion, id.projekt().alsText());
        result.addProperty(index, id.index());
        return result;
    }

    private ArbeitsauftragIdentifikation identifikationAus(Map<String, Object> data) {
        return new ArbeitsauftragIdentifikation(new Produktionsnummer(stringFrom(data, produktion)), integerFrom(data, index));
    }

    /**
     * Article and step are the instances held by their repositories. If either is not found, the
     * order cannot be rebuilt and the result is empty. Predecessors and successors stay
     * identifications, which the order resolves itself through an ArbeitsauftragRepository when
     * asked, so the given one is not needed here.
     */
    @Override
    public Optional<Arbeitsauftrag> ladeAus(VirtualFile datei, ArbeitsschrittRepository arbeitsschrittRepository,
            ArbeitsauftragRepository arbeitsauftragRepository, ProduktionsartikelRepository produktionsartikelRepository)
            throws IOException {
        try {
            final Map<String, Object> data = inhaltVon(datei);
            final ArbeitsauftragIdentifikation id = identifikationAus(objectFrom(data, identifikation));

            final Produktionskoordinate artikelkoordinate = koordinateAus(objectFrom(data, artikel));
            final Optional<Produktionsartikel> maybeArtikel = produktionsartikelRepository.für(artikelkoordinate);
            if (maybeArtikel.isEmpty()) {
                getLogger().error("Kann den Produktionsartikel " + artikelkoordinate + " für " + id.alsText() + " nicht auflösen.");
                return Optional.empty();
            }

            final String schrittnummer = stringFrom(data, tätigkeit);
            final Optional<Arbeitsschritt> maybeSchritt = arbeitsschrittRepository.für(schrittnummer);
            if (maybeSchritt.isEmpty()) {
                getLogger().error("Kann den Arbeitsschritt " + schrittnummer + " für " + id.alsText() + " nicht auflösen.");
                return Optional.empty();
            }

            final Arbeitsauftrag result = new Arbeitsauftrag(id, maybeArtikel.get(),
                    koordinateAus(objectFrom(data, listenkoordinate)), integerFrom(data, anzahl), maybeSchritt.get(),
                    stringFrom(data, kommentar));
            objectListFrom(data, vorarbeiten).forEach(each -> result.hängtAbVon(identifikationAus(each)));
            objectListFrom(data, nacharbeiten).forEach(each -> result.vorarbeitVon(identifikationAus(each)));
            return Optional.of(result);
        } catch (RuntimeException e) {
            // Malformed or incomplete content is reported like a read error.
            throw new IOException("Kann keinen Arbeitsauftrag aus " + datei.getAbsoluteName() + " lesen.", e);
        }
    }
}
