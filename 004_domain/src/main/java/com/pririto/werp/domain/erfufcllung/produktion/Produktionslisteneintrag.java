/*
 * Represents one node of a production list: an article with its count per parent unit and its
 * position under the parent. Each node stores its parent and its children. Total count, level and
 * coordinate are not stored but recomputed from the chain running from the root down to this node.
 */
package com.pririto.werp.domain.erfufcllung.produktion;

import com.pririto.werp.domain.produktion.Produktionsnummer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.IntBinaryOperator;
import java.util.stream.Collectors;

public class Produktionslisteneintrag {

    public static final String bezeichnung = "Produktionslisteneintrag";

    private final Optional<Produktionslisteneintrag> übergeordnet;
    private final int position;
    private final int anzahl;
    private final Produktionsartikel artikel;
    private final List<Produktionslisteneintrag> untergeordnet;
    private final Produktionsnummer kontext;

    protected Produktionslisteneintrag(
        Produktionsnummer kontext,
        Optional<Produktionslisteneintrag> übergeordnet,
        int position,
        int anzahl,
        Produktionsartikel artikel
    ) {
        this.kontext = kontext;
        this.übergeordnet = übergeordnet;
        this.position = position;
        this.anzahl = anzahl;
        this.artikel = artikel;

        this.untergeordnet = new ArrayList<>();

        // Registers this node with the parent before the constructor ends, so a node with a parent
        // always appears among that parent's children, in construction order.
        übergeordnet.ifPresent(über -> über.mitUnterposition(this));
    }

    public void mitUnterposition(Produktionslisteneintrag unter) {
        this.untergeordnet.add(unter);
    }

    public Produktionsnummer produktion() {
        return kontext;
    }

    public int position() {
        return position;
    }

    public int eigeneAnzahl() {
        return anzahl;
    }

    public Produktionsartikel artikel() {
        return artikel;
    }

    /**
     * Multiplies the own counts from the root down to this node, e.g. counts 2, 3 and 4 give 24
     * units. The product is an int and wraps around on overflow without an error.
     */
    public int gesamtanzahl() {
        IntBinaryOperator multiplication = (x, y) -> x * y;
        return this.eintragsketteNachOben().stream()
            .mapToInt(Produktionslisteneintrag::eigeneAnzahl)
            .reduce(1, multiplication);
    }

    /**
     * The root is level 1, its children level 2, and so on.
     */
    public int ebene() {
        return eintragsketteNachOben().size();
    }

    /**
     * Positions from the root down, e.g. root position 1 and own position 3 give [1, 3].
     */
    public Produktionskoordinate koordinate() {
        return new Produktionskoordinate(kontext, this.eintragsketteNachOben().stream().map(Produktionslisteneintrag::position).collect(Collectors.toList()));
    }

    public Optional<Produktionslisteneintrag> übergeordnet() {
        return übergeordnet;
    }

    /**
     * Returns a copy, so callers cannot change the children through it.
     */
    public Iterable<Produktionslisteneintrag> untergeordnet() {
        return List.copyOf(untergeordnet);
    }

    /**
     * Includes this node itself first, followed by its subtree in pre-order.
     */
    public Iterable<Produktionslisteneintrag> alleUntergeordneten() {
        List<Produktionslisteneintrag> result = new ArrayList<>();

        eachHierarchically(result::add);

        return result;
    }

    public void eachDepthFirst(Consumer<Produktionslisteneintrag> aktion) {
        for (var each : this.untergeordnet) {
            each.eachDepthFirst(aktion);
        }
        aktion.accept(this);
    }

    public void eachHierarchically(Consumer<Produktionslisteneintrag> aktion) {
        aktion.accept(this);
        for (var each : this.untergeordnet) {
            each.eachHierarchically(aktion);
        }
    }

    public Iterable<Produktionslisteneintrag> eintragspfad() {
        return this.eintragsketteNachOben();
    }

    /**
     * Walks the parent links upwards and then reverses the result, so the root comes first and
     * this node last.
     */
    protected List<Produktionslisteneintrag> eintragsketteNachOben() {
        List<Produktionslisteneintrag> result = new ArrayList<>();
        for (Optional<Produktionslisteneintrag> aktuell = Optional.of(this); aktuell.isPresent(); aktuell = aktuell.flatMap(Produktionslisteneintrag::übergeordnet)) {
            result.add(aktuell.get());
        }
        Collections.reverse(result);
        return result;
    }

    /**
     * Combines coordinate text, own count and article, e.g. "<coordinate> - 2x <number>:
     * <designation>".
     */
    public String beschreibung() {
        return koordinate().alsText() + " - " + eigeneAnzahl() + "x " + artikel().artikelnummerMitRevision() + ": " + artikel().bezeichnung();
    }
}
