package com.pririto.base.datatypes.collections.iterable;

import com.pririto.base.datatypes.collections.Operation;

import java.util.ArrayList;
import java.util.List;

/**
 * Durchführung von {@link Operation}en für jedes Element eines Iterables.
 * 
 * @param <T> Generischer Elementtyp der iterierbaren Wertefolge
 */
public class ForEachInIterable<T> {
	private final Iterable<? extends T> iterable;
	
	/**
	 * Instanzkonstruktor
	 * 
	 * @param iterable Iterable, über den iteriert wird
	 */
	public ForEachInIterable(Iterable<? extends T> iterable) {
		super();
		
		this.iterable = iterable;
	}
	
	/**
	 * Ausführen der {@link Operation}.
	 * 
	 * @param <U> Generischer Ausgabetyp
	 * @param operation Die auszuführende Operation
	 * @return Ein mit den Daten aus {@code Operation} befüllter Iterable
	 */
	public <U> Iterable<U> perform(Operation<T, U> operation) {
		// The result is built eagerly into a new list; later changes to the source do not affect
		// it.
		List<U> result = new ArrayList<>();
		// The operation runs once per element in iteration order.
		for (T element : iterable) {
			result.add(operation.applyFor(element));
		}
		
		return result;
	}
}
