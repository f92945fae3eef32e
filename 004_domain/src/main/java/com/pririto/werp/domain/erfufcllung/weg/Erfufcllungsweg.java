/*
 * Holds a fulfilment route: an identifier, a procurement category, a long key, a description and
 * an ordered list of steps. It can be mapped to and from JSON through Jackson using the property
 * names on the fields. The steps can be normalised in place against a repository of known work
 * steps. Routes can be sorted by identifier, and a route can list its steps as step identifiers.
 */
package com.pririto.werp.domain.erfufcllung.weg;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.pririto.base.logging.LoggedObject;
import com.pririto.werp.domain.erfufcllung.schritt.ArbeitsschrittRepository;
import com.pririto.werp.domain.erfufcllung.schritt.Erfufcllungsschritt;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

public class Erfufcllungsweg extends LoggedObject {
    public static final String bezeichnung = "Erfüllungsweg";
    public static final String keiner = "";
    public static final String neukonstruktion = "Erfüllungsweg_SO_10";

    @JsonProperty("identifier")
    private final String identifier;

    @JsonProperty("beschaffungskategorie")
    private final String beschaffungskategorie;

    @JsonProperty("langschlüssel")
    private final String langschlüssel;

    @JsonProperty("beschreibung")
    private final String beschreibung;

    @JsonProperty("erfüllungsschritte")
    private final List<Erfufcllungsschritt> ablauf;

    /**
     * Gives Jackson a no-argument constructor, and the field values then come from the annotated
     * JSON properties. Until they are filled, every text field is null.
     */
    private Erfufcllungsweg() {
        this(null, null, null, null, Collections.emptyList());
    }

    public Erfufcllungsweg(String identifier, String beschaffungskategorie, String langschlüssel, String beschreibung,
            Iterable<Erfufcllungsschritt> ablauf) {
        this.identifier = identifier;
        this.beschaffungskategorie = beschaffungskategorie;
        this.langschlüssel = langschlüssel;
        this.beschreibung = beschreibung;

        // Copies the given steps into a list owned by this route, so later changes to the caller's
        // source do not affect it.
        this.ablauf = new ArrayList<>();
        ablauf.forEach(this.ablauf::add);
    }

    public String identifier() {
        return identifier;
    }

    public String beschreibung() {
        return beschreibung;
    }

    public String beschaffungskategorie() {
        return beschaffungskategorie;
    }

    public String langschlüssel() {
        return langschlüssel;
    }

    public void arbeitsschritteNormalisierenMit(ArbeitsschrittRepository bekannteSchritte) {
        // Collects the results first and only then replaces the contents, so the list is not
        // modified while it is being iterated.
        List<Erfufcllungsschritt> normalisiert = new ArrayList<>();
        for (Erfufcllungsschritt each : ablauf) {
            normalisiert.add(each.normalisiereMit(bekannteSchritte));
        }
        ablauf.clear();
        ablauf.addAll(normalisiert);
    }

    public Iterable<Erfufcllungsschritt> inSchritten() {
        // Returns the live list, which later normalisation changes.
        return ablauf;
    }

    public static Comparator<Erfufcllungsweg> alphabetischNachIdentifier() {
        // Throws a NullPointerException if a route's identifier is null.
        return (links, rechts) -> links.identifier().compareTo(rechts.identifier());
    }

    public Iterable<String> schritteAlsIdentifier() {
        // Builds a fresh list of the step identifiers, in step order.
        return ablauf.stream().map(es -> es.arbeitsschrittIdentifier()).collect(Collectors.toList());
    }
}
