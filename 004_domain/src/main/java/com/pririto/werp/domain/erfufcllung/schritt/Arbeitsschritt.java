/*
 * Describes a kind of work step, read and written with Jackson under German property names. It
 * holds a number, an activity name, synonyms, a pull-forward flag, a description and an optional
 * condition on production properties. The two shared placeholder instances keiner and
 * ausStückliste are anonymous subclasses that report istPlatzhalter as true, while the base class
 * reports false.
 */
package com.pririto.werp.domain.erfufcllung.schritt;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.pririto.base.datatypes.collections.iterable.IterableUtil;

import java.util.Collections;
import java.util.Comparator;
import java.util.Map;
import java.util.Optional;

public class Arbeitsschritt {

    public static final String bezeichnung = "Arbeitsschritt";

    /**
     * One property-value pair that the production properties must contain for the step to apply.
     */
    public static class Bedingung {
        @JsonProperty("Eigenschaft")
        private final String eigenschaft;
        @JsonProperty("Wert")
        private final String wert;

        /**
         * No-argument constructor for Jackson, which then fills the final fields.
         */
        private Bedingung() {
            this(null, null);
        }

        public Bedingung(String eigenschaft, String wert) {
            this.eigenschaft = eigenschaft;
            this.wert = wert;
        }

        public String eigenschaft() {
            return eigenschaft;
        }

        public String wert() {
            return wert;
        }
    }

    @JsonProperty("Nummer")
    private final String nummer;
    @JsonProperty("Tätigkeit")
    private final String tätigkeit;
    @JsonProperty("Synonyme")
    private final Iterable<String> synonyme;
    @JsonProperty("Ist_Vorziehbar")
    private final boolean istVorziehbar;
    @JsonProperty("Beschreibung")
    private final String beschreibung;
    @JsonProperty("Bedingung")
    private final Optional<Bedingung> bedingung;

    /**
     * Also for Jackson; synonyms default to an empty list and the condition to empty.
     */
    private Arbeitsschritt() {
        this(null, null, Collections.emptyList(), false, null, Optional.empty());
    }

    public Arbeitsschritt(String nummer, String tätigkeit, Iterable<String> synonyme, boolean istVorziehbar, String beschreibung, Optional<Bedingung> bedingung) {
        this.nummer = nummer;
        this.tätigkeit = tätigkeit;
        this.synonyme = synonyme;
        this.istVorziehbar = istVorziehbar;
        this.beschreibung = beschreibung;
        this.bedingung = bedingung;
    }

    /**
     * Number and description are empty and the flag is false; only istPlatzhalter differs from an
     * ordinary step.
     */
    private static Arbeitsschritt nurPlatzhalter(String tätigkeit) {
        return new Arbeitsschritt("", tätigkeit, Collections.emptyList(), false, "", Optional.empty()) {
            @Override
            public boolean istPlatzhalter() {
                return true;
            }
        };
    }

    @JsonIgnore
    public boolean istPlatzhalter() {
        return false;
    }

    public String bedingungsbeschreibung() {
        // Gives "property=value", e.g. "color=red" for that condition, or an empty text when there
        // is no condition.
        return bedingung.map(b -> b.eigenschaft() + "=" + b.wert()).orElse("");
    }

    /**
     * A step without a condition fits any properties. With a condition, the property must be
     * present and exactly equal, e.g. condition color=red passes for {color: red} and fails for
     * {color: blue} or when color is missing.
     */
    public boolean erfülltBedingungFür(Map<String, String> eigenschaften) {
        return bedingung.map(
            b -> {
                Optional<String> verglichenerWert = Optional.ofNullable(eigenschaften.get(b.eigenschaft()));
                return verglichenerWert.filter(gw -> gw.equals(b.wert())).isPresent();
            }
        ).orElse(true);
    }

    @JsonIgnore
    public boolean istVorziehbar() {
        return istVorziehbar;
    }

    public String nummer() {
        return nummer;
    }

    public String tätigkeit() {
        return tätigkeit;
    }

    public String nummerMitTätigkeit() {
        return "(" + nummer() + ") " + tätigkeit();
    }

    /**
     * Falls back to the activity name when the description is null or blank.
     */
    public String beschreibung() {
        if (this.beschreibung == null || this.beschreibung.isBlank())
            return tätigkeit();
        else
            return this.beschreibung;
    }

    /**
     * Compares exactly and case-sensitively, first with the activity name and then with each
     * synonym.
     */
    public boolean zugeordnetZu(String angefragteTätigkeit) {
        if (tätigkeit.equals(angefragteTätigkeit)) {
            return true;
        }

        for (String each : synonyme) {
            if (each.equals(angefragteTätigkeit)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Orders by plain String comparison of the numbers, so "10" sorts before "9".
     */
    public static Comparator<Arbeitsschritt> alphabetischNachNummer() {
        return (a0, a1) -> a0.nummer().compareTo(a1.nummer());
    }

    @Override
    public String toString() {
        // The synonym part is left out when there are none; otherwise the result looks like "A
        // (Synonyme: B,C): text".
        String synonymtext = IterableUtil.isEmpty(synonyme) ? "" : " (Synonyme: " + String.join(",", synonyme) + ")";

        return tätigkeit + synonymtext + ": " + beschreibung;
    }

    public static final Arbeitsschritt keiner = nurPlatzhalter("");
    /**
     * Its activity "Stückliste" is the text Erfufcllungsschritt.fürStücklisteneintrag uses to
     * build identifiers.
     */
    public static final Arbeitsschritt ausStückliste = nurPlatzhalter("Stückliste");
}
