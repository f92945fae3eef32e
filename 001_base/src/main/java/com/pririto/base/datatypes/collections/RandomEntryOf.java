package com.pririto.base.datatypes.collections;

import com.pririto.base.datatypes.collections.iterable.IterableUtil;

import java.util.List;
import java.util.Random;

/**
 * Auswahl eines zufälligen Elements aus der Sammlung aller gültigen Elemente
 * 
 * @param <T> Typ der Elemente der Liste, aus der ein Element zufällig gewählt
 *        wird
 */
public final class RandomEntryOf<T> {
	private final List<T> elements;
	
	/**
	 * Instanziierung mit privatem Konstruktor
	 * 
	 * @param elements Eine gültige Liste von Elementen, niemals {@code null}. Hiervon wird dann eines zufällig ausgewählt
	 */
	private RandomEntryOf(List<T> elements) {
		// From list the reference is kept, so later changes to that list change what can be drawn.
		this.elements = elements;
	}
	
	/**
	 * Zufällige Auswahl des Elements auf Basis des bereits instanziierten (seeded)
	 * Zufallszahlengenerators {@code random}.
	 * 
	 * @param random Eine gültige, bereits korrekt initialisierte {@link Random} Instanz
	 * @return Ein Element aus der Liste der ursprünglichen Elemente
	 * @see Random#nextInt(int)
	 */
	public T using(Random random) {
		// nextInt(size) yields 0 to size-1; an empty list makes it throw IllegalArgumentException.
		return elements.get(random.nextInt(elements.size()));
	}
	
	/**
	 * Zufällige Auswahl des Elements aus der Liste der ursprünglichen Elemente auf Basis eines neu
	 * nicht-seeded Zufallszahlengeneratoren
	 * 
	 * @return Ein Element aus der Liste der ursprünglichen Elemente
	 * @see Random#nextInt(int)
	 */
	public T withoutGivenRandom() {
		// A new unseeded Random per call, so results cannot be reproduced.
		return using(new Random());
	}
	
	public static <T> RandomEntryOf<T> array(T[] array) {
		// List.of copies the array and throws NullPointerException for null elements.
		return new RandomEntryOf<>(List.of(array));
	}
	
	public static <T> RandomEntryOf<T> list(List<T> list) {
		return new RandomEntryOf<>(list);
	}
	
	public static <T> RandomEntryOf<T> iterable(Iterable<T> iterable) {
		return new RandomEntryOf<>(IterableUtil.asList(iterable));
	}
}
