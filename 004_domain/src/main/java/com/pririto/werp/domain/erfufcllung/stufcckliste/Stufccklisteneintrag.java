/*
 * Represents one bill-of-materials line: a position, a quantity and a reference to an article,
 * plus the article itself if it has been looked up. The two factories create entries with or
 * without that resolved article. Resolution can happen later through a lookup function, which
 * stores what it finds on the entry.
 */
package com.pririto.werp.domain.erfufcllung.stufcckliste;

import com.pririto.werp.domain.artikel.Artikel;
import com.pririto.werp.domain.artikel.Artikelreferenz;

import java.util.Optional;
import java.util.function.Function;

/**
 * Ein Eintrag auf einer Stückliste.
 */
public class Stufccklisteneintrag {
    private final int position;
    private final int anzahl;
    private final Artikelreferenz artikelreferenz;
    /**
     * Not final, because a successful later lookup replaces it.
     */
    private Optional<Artikel<?>> artikel;
    
    public static Stufccklisteneintrag aufgelöst(int position, int anzahl, Artikel<?> artikel) {
        return new Stufccklisteneintrag(position, anzahl, artikel.referenz(), Optional.of(artikel));
    }
    
    public static Stufccklisteneintrag unaufgelöst(int position, int anzahl, Artikelreferenz referenz) {
        return new Stufccklisteneintrag(position, anzahl, referenz, Optional.empty());
    }

    /**
     * Protected so subclasses can add data. The factories are the public way in.
     */
    protected Stufccklisteneintrag(int position, int anzahl, Artikelreferenz artikelreferenz, Optional<Artikel<?>> aufgelösterArtikel) {
        this.position = position;
        this.anzahl = anzahl;
        this.artikelreferenz = artikelreferenz;
        this.artikel = aufgelösterArtikel;
    }

    public int position() {
        return this.position;
    }

    public int anzahl() {
        return this.anzahl;
    }

    public Artikelreferenz artikelreferenz() {
        return this.artikelreferenz;
    }

    public Optional<Artikel<?>> artikel() {
        return this.artikel;
    }
    
    /**
     * Stores the looked-up article only when one is found. An empty result keeps any earlier
     * resolved article, yet is still returned to the caller.
     */
    public Optional<Artikel<?>> artikelAufgelöstMit(Function<Artikelreferenz, Optional<Artikel<?>>> repository) {
        var result = repository.apply(this.artikelreferenz);
        if (result.isPresent()) {
            this.artikel = result;
        }
        return result;
    }
}
