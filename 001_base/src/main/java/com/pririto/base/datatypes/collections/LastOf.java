package com.pririto.base.datatypes.collections;

import java.util.List;
import java.util.NoSuchElementException;
import java.util.Optional;

/**
 * Selector für das letzte Element einer Sammlung
 */
public final class LastOf {
	
	private LastOf() { /* Du bist Utilityklasse - nicht instanziierbar! */ }
	
	/**
	 * Auswahl des letzten Elements der {@link List} {@code source}.
	 * 
	 * @param source Eine gültige, nicht leere Liste
	 * @return Jegliches letztes Element der Liste als Nullable
	 * @throws NoSuchElementException Wenn {@code source} nicht existiert oder leer ist
	 * @see LastOf#listMaybe(List)
	 */
	public static <T> T list(List<T> source) throws NoSuchElementException {
		// Null and empty both give NoSuchElementException, so callers handle one exception type
		// for both.
		if (null == source) {
			throw new NoSuchElementException("Cannot take last element of null list.");
		}
		
		if (source.isEmpty()) {
			throw new NoSuchElementException("Cannot take last element of empty list.");
		}
		
		return source.get(source.size() - 1);
	}
	
	/**
	 * Auswahl des letzten Elements der {@link List} {@code source}, sofern diese existiert und nicht leer ist.
	 * 
	 * @param source Eine gültige, nicht leere Liste
	 * @return Jegliches letztes Element der Liste als Nullable im {@link Optional}
	 */
	public static <T> Optional<T> listMaybe(List<T> source) {
		// A null and an empty list give the same empty Optional, so the two cases cannot be told
		// apart.
		if (null == source) {
			return Optional.empty();
		}
		
		if (source.isEmpty()) {
			return Optional.empty();
		}
		
		return Optional.ofNullable(source.get(source.size() - 1));
	}
}
