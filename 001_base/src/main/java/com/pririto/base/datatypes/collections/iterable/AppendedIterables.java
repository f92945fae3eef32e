package com.pririto.base.datatypes.collections.iterable;

import com.pririto.base.datatypes.collections.iterator.JoinedIterators;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Iterable, der die Daten mehrerer eingegebener Iterables hintereinander anhängt
 *
 * @param <T> Generischer Elementtyp in der Serie
 */
public class AppendedIterables<T> implements Iterable<T> {
    private final List<Iterable<T>> parts = new ArrayList<>();

  /**
   * Fügt einer Iterationsserie eine neue Teilserie hinzu
   *
   * @param part Ein initialisierter Iterable des Typs {@code T}
   */
  public void addPart(Iterable<T> part) {
        // Locking the list lets parts be added while another thread builds an iterator.
        synchronized (this.parts) {
            this.parts.add(part);
        }
    }

  @Override
  public Iterator<T> iterator() {
        JoinedIterators<T> result = new JoinedIterators<>();
        // Only the part iterators are taken under the lock; parts added afterwards are not seen by
        // this iterator.
        synchronized (this.parts) {
          for (Iterable<T> each : this.parts) {
                    result.with(each.iterator());
                }
            }
        return result;
  }

  /**
   * Anlegen einer neuen, instanziierten {@link AppendedIterables} Serie auf Basis von {@code für}
   * 
   * @param für Eigentliche Daten im Iterable-Container
   * @return Vorbereitete {@link AppendedIterables} Serie zur Iteration darauf
   */
  public static <T> AppendedIterables<T> für(Iterable<? extends Iterable<T>> für) {
		AppendedIterables<T> result = new AppendedIterables<>();
		// Parts are added in the order of für, which becomes the iteration order.
		for (Iterable<T> each : für) {
			result.addPart(each);
		}
		return result;
	}
}
