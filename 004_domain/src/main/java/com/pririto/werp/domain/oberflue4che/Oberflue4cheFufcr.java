/*
 * Reads and writes a production article's surface specification, which is kept as two article
 * properties: a treatment key and a colour key. aktuellGewählt resolves both property values
 * through the repository into one specification. setzeAuf writes the keys back onto the article.
 * setzeFürGesamtenBaumAuf does the same for the article and then for each subordinate article
 * collected at construction. An empty Optional is written as empty strings in both properties.
 */
package com.pririto.werp.domain.oberflue4che;

import com.pririto.base.datatypes.collections.iterable.IterableUtil;
import com.pririto.werp.domain.artikel.Artikeleigenschaft;
import com.pririto.werp.domain.erfufcllung.produktion.Produktionsartikel;
import com.pririto.werp.domain.erfufcllung.produktion.Produktionslisteneintrag;

import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

/**
 * Fragt die aktuell gewählte Oberflächenspezifikation eines {@link Produktionsartikel}s ab und setzt sie,
 * wahlweise auch für alle untergeordneten Artikel.
 */
public class Oberflue4cheFufcr {

    private static final Artikeleigenschaft behandlung = Artikeleigenschaft.Oberflächenbehandlung;
    private static final Artikeleigenschaft farbe = Artikeleigenschaft.Oberfläche;
    private final Produktionsartikel artikel;
    private final Iterable<Produktionsartikel> alleDrunter;
    private final Oberflue4chenbehandlungRepository repository;

    public Oberflue4cheFufcr(Produktionslisteneintrag eintrag, Oberflue4chenbehandlungRepository repository) {
        // The subordinate articles are copied into a list once here, so articles added to the
        // entry's tree later are not updated by setzeFürGesamtenBaumAuf.
        this(eintrag.artikel(), IterableUtil.asStream(eintrag.alleUntergeordneten())
            .map(Produktionslisteneintrag::artikel)
            .collect(Collectors.toList()), repository);
    }

    public Oberflue4cheFufcr(Produktionsartikel artikel, Oberflue4chenbehandlungRepository repository) {
        this(artikel, List.of(), repository);
    }

    public Oberflue4cheFufcr(Produktionsartikel artikel, Iterable<Produktionsartikel> alleDrunter,
        Oberflue4chenbehandlungRepository repository) {
        this.artikel = artikel;
        this.alleDrunter = alleDrunter;
        this.repository = repository;
    }

    public boolean hatÄnderbareOberfläche() {
        // This reads the article's fixed specification, not the current properties used by
        // aktuellGewählt. The surface counts as changeable unless both treatment and colour are
        // fixed, so fixing only one still allows changes.
        boolean fürDenArtikelFestSpezifiziert =
            artikel.spezifikation().eigenschaft(behandlung).isPresent() &&
                artikel.spezifikation().eigenschaft(farbe).isPresent();
        return !fürDenArtikelFestSpezifiziert;
    }

    public String bezeichnung() {
        return aktuellGewählt().map(Oberflue4chenspezifikation::bezeichnung).orElse("");
    }

    /**
     * Each step can fail and yields empty. For example, treatment "E1" with colour "20" resolves
     * only if E1 is configured and lists a surface keyed "20" under it.
     */
    public Optional<Oberflue4chenspezifikation> aktuellGewählt() {

        Optional<String> maybeBehandlung = artikel.eigenschaft(behandlung);
        if (maybeBehandlung.isEmpty()) {
            return Optional.empty();
        }
        Optional<String> maybeFarbe = artikel.eigenschaft(farbe);
        if (maybeFarbe.isEmpty()) {
            return Optional.empty();
        }

        // The treatment is looked up by bezeichnung, which works as a round trip because setze
        // stores kennung and kennung returns bezeichnung.
        Optional<Oberflue4chenbehandlung> maybeOberflächenbehandlung =
            repository.oberflächenbehandlungFür(maybeBehandlung.get());
        if (maybeOberflächenbehandlung.isEmpty()) {
            return Optional.empty();
        }

        Optional<Oberflue4che> maybeOberfläche =
            repository.oberflächeFür(maybeOberflächenbehandlung.get(), maybeFarbe.get());
        if (maybeOberfläche.isEmpty()) {
            return Optional.empty();
        }

        var result = new Oberflue4chenspezifikation(maybeOberflächenbehandlung.get(), maybeOberfläche.get());

        return Optional.of(result);
    }

    public void setzeAuf(Optional<Oberflue4chenspezifikation> neu) {
        setze(artikel, neu);
    }

    /**
     * Both properties are always written, so an empty Optional overwrites any previous keys with
     * empty strings.
     */
    private static void setze(Produktionsartikel ziel, Optional<Oberflue4chenspezifikation> wert) {
        ziel.mitEigenschaft(Artikeleigenschaft.Oberflächenbehandlung,
            wert.map(Oberflue4chenspezifikation::behandlung).map(Oberflue4chenbehandlung::kennung).orElse(""));
        ziel.mitEigenschaft(Artikeleigenschaft.Oberfläche, wert.map(Oberflue4chenspezifikation::farbe).map(Oberflue4che::kennung).orElse(""));
    }

    public void setzeFürGesamtenBaumAuf(Optional<Oberflue4chenspezifikation> neu) {
        // The root article is written first, then each subordinate in list order.
        setzeAuf(neu);
        alleDrunter.forEach(zpa -> setze(zpa, neu));
    }
}
