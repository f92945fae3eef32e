package com.pririto.base.datatypes.collections.iterable;

import java.util.Iterator;
import java.util.function.BiFunction;

/**
 * Parallel iterierbare, synchronisierte Quellen mit Überführung in einen Zielwertebasierten Iterable
 *
 * @param <ONE> Generischer Datentyp des ersten Quellen-Iterables
 * @param <TWO> Generischer Datentyp des zweiten Quellen-Iterables
 * @param <RESULT> Generischer Ausgabetyp nach Überführung von {@code ONE} und {@code TWO} in {@code RESULT}
 */
public class CombinedIterables<ONE, TWO, RESULT> implements Iterable<RESULT> {
  private final BiFunction<ONE, TWO, RESULT> combinator;

  private final Iterable<ONE> firstSource;
  private final Iterable<TWO> secondSource;

  /**
   * Initialisierung eines neuen {@link CombinedIterables}
   *
   * @param combinator Funktion zur Überführung der Daten aus {@code firstSource} und {@code secondSource} in das Ergebnis für den {@link CombinedIterators}
   * @param firstSource Erster Iterable, welcher parallel gemeinsam mit {@code secondSource} iteriert
   * @param secondSource Zweiter Iterable, welcher parallel gemeinsam mit {@code firstSource} iteriert
   */
  public CombinedIterables(final BiFunction<ONE, TWO, RESULT> combinator,
                           final Iterable<ONE> firstSource,
                           final Iterable<TWO> secondSource) {
    this.combinator = combinator;
    this.firstSource = firstSource;
    this.secondSource = secondSource;
  }

  @Override
  public Iterator<RESULT> iterator() {
    // Each call starts both sources afresh, so this can be iterated again whenever both sources
    // can.
    return new CombinedIterators<>(this.combinator, this.firstSource.iterator(), this.secondSource.iterator());
  }

  /**
   * Synchronizer für zwei Iterators
   */
  private static class CombinedIterators<ONE, TWO, RESULT> implements Iterator<RESULT> {
    private final BiFunction<ONE, TWO, RESULT> combinator;

    private final Iterator<ONE> firstSource;
    private final Iterator<TWO> secondSource;

    /**
     * Initialisierung der synchronen Iteration über {@code firstSource} und {@code secondSource}, um in
     * {@code RESULT} zu überführen.
     *
     * @param combinator Erzeugt aus den aktuellen Iterator-Daten ein sinnvolles Ergebnis
     * @param firstSource Ein Iterator des Typs {@code ONE}
     * @param secondSource Ein Iterator des Typs {@code TWO}
     */
    public CombinedIterators(final BiFunction<ONE, TWO, RESULT> combinator,
                             final Iterator<ONE> firstSource,
                             final Iterator<TWO> secondSource) {
      this.combinator = combinator;

      this.firstSource = firstSource;
      this.secondSource = secondSource;
    }

    @Override
    public boolean hasNext() {
      // Stops at the shorter source; surplus elements of the longer one are ignored, e.g. 3 and 5
      // elements give 3 results.
      return this.firstSource.hasNext() && this.secondSource.hasNext();
    }

    @Override
    public RESULT next() {
      // Both sources advance together on every call, which keeps their elements paired by
      // position.
      final ONE one = this.firstSource.next();
      final TWO two = this.secondSource.next();

      return this.combinator.apply(one, two);
    }
  }
}
