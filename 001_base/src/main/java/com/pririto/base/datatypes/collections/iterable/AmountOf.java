/*
 * Iterable that yields a fixed number of elements, each from a fresh supplier call; each iterator
 * counts separately from zero.
 */
package com.pririto.base.datatypes.collections.iterable;

import java.util.Iterator;
import java.util.function.Supplier;

public class AmountOf<T> implements Iterable<T> {
	private final Supplier<T> supplier;
	
	private final int amount;
	
	public AmountOf(int fixedAmount, Supplier<T> elementSupplier) {
		this.amount = fixedAmount;
		this.supplier = elementSupplier;
	}
	
	protected Supplier<T> supplier() {
		return this.supplier;
	}
	
	protected int maximum() {
		return this.amount;
	}
	
	@Override
	public Iterator<T> iterator() {
		return new AmountIterator();
	}

	private class AmountIterator implements Iterator<T> {
		private int current = 0;

		public AmountIterator() {
		}

		@Override
		public boolean hasNext() {
			// With amount 3, hasNext is true for current 0, 1 and 2, giving three elements; an
			// amount of zero or less gives none.
			return current < maximum();
		}

		@Override
		public T next() {
			T result = supplier().get();
			current += 1;
			return result;
		}
	}
	
}
