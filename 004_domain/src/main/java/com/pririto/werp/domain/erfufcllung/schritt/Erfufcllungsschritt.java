/*
 * Describes one step of a fulfillment plan as stored with Jackson: its own identifier, a text
 * naming a work step, and the identifiers of the steps it depends on. The work-step text is
 * resolved against an ArbeitsschrittRepository by number or activity, and normalisiereMit rewrites
 * it to the step number. Prerequisites stay plain identifiers until voraussetzungen or auflösenFür
 * turn them into steps through a lookup function supplied by the caller.
 */
package com.pririto.werp.domain.erfufcllung.schritt;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.pririto.base.logging.LoggedObject;
import com.pririto.werp.domain.erfufcllung.stufcckliste.Stufccklisteneintrag;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.UUID;
import java.util.function.Function;

public class Erfufcllungsschritt extends LoggedObject {

    @JsonProperty("identifier")
    private final String identifier;
    /**
     * Holds whatever text was given, number or activity name, until normalisiereMit replaces it
     * with a number.
     */
    @JsonProperty("tätigkeit")
    private final String arbeitsschritt;
    @JsonProperty("voraussetzungen")
    private final List<String> voraussetzungen;

    /**
     * No-argument constructor for Jackson; the cast selects the String overload.
     */
    private Erfufcllungsschritt() {
        this(null, (String) null);
    }

    public Erfufcllungsschritt(String identifier, Arbeitsschritt tätigkeit) {
        this(identifier, tätigkeit.nummer());
    }

    protected Erfufcllungsschritt(String identifier, String arbeitsschrittIdentifier) {
        this.identifier = identifier;
        this.arbeitsschritt = arbeitsschrittIdentifier;
        this.voraussetzungen = new ArrayList<>();
    }

    /**
     * The identifier is the placeholder's activity plus the item position, e.g. "Stückliste-3" for
     * position 3, so two items with equal positions get equal identifiers.
     */
    public static Erfufcllungsschritt fürStücklisteneintrag(Stufccklisteneintrag eintrag) {
        return new Erfufcllungsschritt(Arbeitsschritt.ausStückliste.tätigkeit() + "-" + eintrag.position(), Arbeitsschritt.ausStückliste);
    }

    /**
     * Stores only the identifier, not the object.
     */
    public void hängtAbVon(Erfufcllungsschritt voraussetzung) {
        hängtAbVon(voraussetzung.identifier());
    }

    public void hängtAbVon(String voraussetzungsidentifier) {
        this.voraussetzungen.add(voraussetzungsidentifier);
    }

    public String identifier() {
        return identifier;
    }

    public String arbeitsschrittIdentifier() {
        return arbeitsschritt;
    }

    /**
     * Returns a new step carrying the resolved step number and the same prerequisites. If the text
     * resolves to no known step, a warning is logged and this unchanged object is returned, so
     * callers must not rely on getting a new object.
     */
    public Erfufcllungsschritt normalisiereMit(ArbeitsschrittRepository bekannteSchritte) {
        var maybeNormalisiert = bekannteSchritte.fürIdentifierOderTätigkeit(this.arbeitsschritt);
        if (maybeNormalisiert.isEmpty()) {
            getLogger().warn("Kann den Arbeitsschritt " + this.arbeitsschritt + " nicht auflösen.");
            return this;
        }

        Erfufcllungsschritt result = new Erfufcllungsschritt(this.identifier, maybeNormalisiert.get().nummer());
        voraussetzungen.forEach(result::hängtAbVon);
        return result;
    }

    public Optional<Arbeitsschritt> getArbeitsschrittAus(ArbeitsschrittRepository bekannteSchritte) {
        return bekannteSchritte.fürIdentifierOderTätigkeit(arbeitsschritt);
    }

    public Iterable<String> voraussetzungen() {
        // Returns an unmodifiable copy, taken while holding the list's monitor.
        synchronized (this.voraussetzungen) {
            return List.copyOf(this.voraussetzungen);
        }
    }

    public Iterable<Erfufcllungsschritt> voraussetzungen(Function<String, Optional<Erfufcllungsschritt>> bekannteSchritte) {
        return auflösenFür(this.voraussetzungen, bekannteSchritte, "als Voraussetzung für " + identifier);
    }

    /**
     * Keeps the input order and drops, with a warning naming beschreibung, every identifier the
     * function cannot resolve, so the result can be shorter than the input.
     */
    public static Iterable<Erfufcllungsschritt> auflösenFür(Iterable<String> schritte, Function<String, Optional<Erfufcllungsschritt>> bekannteSchritte, String beschreibung) {

        List<Erfufcllungsschritt> result = new ArrayList<>();

        for (String each : schritte) {
            Optional<Erfufcllungsschritt> maybeSchritt = bekannteSchritte.apply(each);

            maybeSchritt.ifPresentOrElse(
                result::add,
                () -> getStaticLogger().warn("Kann den Erfüllungsschritt " + each + " nicht " + beschreibung + " auflösen.")
            );
        }

        return result;
    }

    /**
     * Erzeugt Erfüllungsschritte für die übergebene Schrittfolge und lässt jeden vom vorherigen abhängen.
     *
     * @param schrittfolge    Iterierbare Schritte, die angewendet werden sollen.
     * @param ersteSpalte     Buchstabe für den ersten Schritt.
     * @param zeile           Bezeichnung der Zeile.
     *
     * @return Die erzeugten Erfüllungsschritte in der übergebenen Folge.
     */
    public static Iterable<Erfufcllungsschritt> direkteSchrittfolgeAus(Iterable<Arbeitsschritt> schrittfolge, char ersteSpalte, String zeile) {
        List<Erfufcllungsschritt> result = new ArrayList<>();
        Optional<Erfufcllungsschritt> vorgänger = Optional.empty();

        int index = 0;
        for (Arbeitsschritt schritt : schrittfolge) {
            // Identifiers count up from ersteSpalte by char code, e.g. 'A' with zeile "3" gives
            // "A3", "B3", "C3". Past 'Z' the next codes are not letters.
            char aktuell = (char) (ersteSpalte + index);
            Erfufcllungsschritt erfüllung = new Erfufcllungsschritt(String.valueOf(aktuell) + zeile, schritt);
            // Each step depends only on the one just before it, so the first step has no
            // prerequisites.
            vorgänger.ifPresent(erfüllung::hängtAbVon);
            result.add(erfüllung);

            index += 1;
            vorgänger = Optional.of(erfüllung);
        }

        return result;
    }

    /**
     * A random UUID as identifier keeps this step distinct from other steps.
     */
    public static Erfufcllungsschritt ohneVoraussetzungenFür(String arbeitsschrittIdentifier) {
        return new Erfufcllungsschritt(UUID.randomUUID().toString(), arbeitsschrittIdentifier);
    }
}
