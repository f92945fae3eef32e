package com.pririto.base.datatypes.collections.iterable;

import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.function.Predicate;

/**
 * Gefilterte Sichten auf Daten eines Iterable.
 *
 * @param <T> Elementtyp des {@link Iterable} {@code original}
 */
public class FilteredIterable<T> implements Iterable<T> {
	private final Iterable<T> original;
	private final Predicate<T> filter;

  /**
   * Initialisierung des {@link FilteredIterable} um die Elemente aus {@code original} herauszufiltern,
   * die nicht den Erwartungen aus {@code aggregator} entsprechen.
   *
   * @param original Quellen-Iterable, aus denen die Elemente zur Iteration herausgefiltert werden
   * @param aggregator Filterfunktion auf die Elemente aus dem Originaliterable
   */
  public FilteredIterable(Iterable<T> original,
                          Predicate<T> aggregator) {
		this.original = original;
		this.filter = aggregator;
	}
	
	protected Predicate<T> getFilter() {
		return this.filter;
	}
	
	@Override
	public Iterator<T> iterator() {
		return new FilteredIterator(this.original.iterator());
	}
	
	/**
	 * Reiner Iterator auf ein gefiltertes Ergebnis
	 */
	private class FilteredIterator
	implements Iterator<T> {
		private final Iterator<T> unfiltered;
		private T next;
		private boolean hasNextElement;

    /**
     * Initialisierung des {@link FilteredIterator}
     *
     * @param unfiltered Nicht-gefilterte Elemente
     */
    public FilteredIterator(final Iterator<T> unfiltered) {
			this.unfiltered = unfiltered;
			// The first match is looked up at construction, so the filter already runs before
			// hasNext is called.
			this.next = this.findNext();
		}
		
    /**
     * Findet nächsten Eintrag, der die Filterkriterien erfüllt
     *
     * @return Ein nicht leeres Element, sofern vorhanden oder {@code null} bei Ausschöpfung der ungefilterten Iteration
     */
    private T findNext() {
			T result = null;
			boolean found;
			do {
				found = this.unfiltered.hasNext();
				result = this.nextOriginal();
      } while (found && (null == result || !this.isIncluded(result)));
			this.hasNextElement = found;
			return result;
		}
		
    private T nextOriginal() {
			if (this.unfiltered.hasNext()) {
				return this.unfiltered.next();
			}
			// null is returned on exhaustion; findNext checks exhaustion via hasNext.
			return null;
		}
		
		protected boolean isIncluded(T element) {
			// Without a filter every element passes.
			if (null == FilteredIterable.this.getFilter()) {
				return true;
			}
			return FilteredIterable.this.getFilter().test(element);
		}
		
    @Override
    public boolean hasNext() {
			return this.hasNextElement;
		}
		
    @Override
    public T next() {
			if (!this.hasNext()) {
				throw new NoSuchElementException("No more elements in filtered iterator.");
			}
			T result = this.next;
			// Looks ahead before returning, so the filter for the following element runs during
			// this call.
			this.next = this.findNext();
			return result;
		}
		
    @Override
    public void remove() {
			throw new UnsupportedOperationException("This iterable is derived and cannot remove elements.");
		}
		
	}
	
}
