package com.pririto.werp.domain.benutzer.speicherung;

import java.util.Properties;
import java.util.function.Function;

/**
 * Schreibt die Elemente einer Liste als durchnummerierte Einträge in {@link Properties}.
 */
public class ListedPropertiesPersister<T> {

	private final Properties target;

	public ListedPropertiesPersister(Properties target) {
		this.target = target;
	}

	/**
	 * Element number i (counted from 0 in iteration order) is stored under keyPrefix + i, e.g.
	 * "credential.key0". Readers take the number after the prefix as the shared index of one
	 * element's entries. A null value writes no entry, so it reads back as null; the index still
	 * advances.
	 */
	public void storeAsList(String keyPrefix, Iterable<T> elements, Function<T, String> valueOf) {
		int index = 0;
		for (T each : elements) {
			final String value = valueOf.apply(each);
			if (value != null) {
				this.target.setProperty(keyPrefix + index, value);
			}
			index++;
		}
	}
}
