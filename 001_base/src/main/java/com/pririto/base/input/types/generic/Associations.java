package com.pririto.base.input.types.generic;

import com.pririto.base.datatypes.collections.iterable.EmptyIterable;
import com.pririto.base.util.Parameter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Pairs a key-to-object map with a separate key list. getKeys follows the list order, while
 * lookups use the map.
 */
public class Associations<X> {

	
	
	/**
	 * Creates a set of associations for an given enum array, taking the string representations of the enum instances as
	 * their keys.
	 * 
	 * @param <T>
	 * 		The type of the enum
	 * 
	 * @param enumInstances
	 * 		The instances of the enum, usually retrieved by the method values()
	 * 
	 * @return The Associations-Object created
	 */
	public static <T extends Enum<T>> Associations<T> createFor(T[] enumInstances) {
		
		return createFor(enumInstances, value -> value.toString());
	}

	/**
	 * Creates a set of associations for a stream of objects with an associated key generator
	 * 
	 * @param objects
	 * 		A stream containing the single objects
	 * @param keyProvider
	 * 		A provider that transforms an object to a unique key
	 * 
	 * @return The Associations-Object created
	 */
	public static <T> Associations<T> createFor(Stream<T> objects, KeyProvider<T> keyProvider) {
		// A stream can be consumed only once, but createFor iterates the objects twice, so the
		// stream is collected into a list first.
		return createFor(objects.collect(Collectors.toList()), keyProvider);
	}
	
	/**
	 * Creates a set of associations for a list of objects with an associated key generator
	 * 
	 * @param objects
	 * 		An iterable containing the single objects
	 * @param keyProvider
	 * 		A provider that transforms an object to a unique key
	 * 
	 * @return The Associations-Object created
	 */
	public static <T> Associations<T> createFor(Iterable<T> objects, KeyProvider<T> keyProvider) {

		List<String> keys = new ArrayList<>();
		for (T object : objects) {
			keys.add(keyProvider.getKeyFor(object));
		}

		// The objects are iterated a second time here, so the Iterable must support repeated
		// iteration.
		return createFrom(keys.toArray(new String[keys.size()]), objects);
	}
	
	/**
	 * Creates a set of associations for an array of objects with an associated key generator
	 * 
	 * @param objects
	 * 		An array containing the single objects
	 * @param keyProvider
	 * 		A provider that transforms an object to a unique key
	 * 
	 * @return The Associations-Object created
	 */
	public static <T> Associations<T> createFor(T[] objects, KeyProvider<T> keyProvider) {
		return createFor(Arrays.asList(objects), keyProvider);
	}
	
	
	/**
	 * Creates a set of associations from a set of keys and objects.
	 * 
	 * @param <T>
	 * 		The type of the values in the association
	 * 
	 * @param keys
	 * 		The keys of the associations
	 * @param objects
	 * 		The associated objects
	 * 
	 * @return The Associations-Object created
	 * 
	 * @throws IllegalArgumentException
	 * 		Thrown if the argument arrays are of non-equal size.
	 */
	public static <T> Associations<T> createFrom(String[] keys, Iterable<T> objects) throws IllegalArgumentException {

		Parameter.arePresent(keys, objects);

		Map<String, T> associationMap = new HashMap<>();

		Iterator<T> objectIterator = objects.iterator();
		// Keys and objects are paired by position. A duplicate key overwrites the earlier object
		// in the map but appears twice in the key list.
		for (int i = 0; i < keys.length; i++) {
			if (!objectIterator.hasNext())
				throw new IllegalArgumentException("Association parameter array lengths differ.");
			associationMap.put(keys[i], objectIterator.next());
		}
		// Surplus objects are rejected just like surplus keys.
		if (objectIterator.hasNext())
			throw new IllegalArgumentException("Association parameter array lengths differ.");

		return new Associations<T>(associationMap, keys);
	}

	/**
	 * Creates a set of associations from a set of keys and objects.
	 * 
	 * @param <T>
	 * 		The type of the values in the association
	 * 
	 * @param keys
	 * 		The keys of the associations
	 * @param objects
	 * 		The associated objects
	 * 
	 * @return The Associations-Object created
	 * 
	 * @throws IllegalArgumentException
	 * 		Thrown if the argument arrays are of non-equal size.
	 */
	public static <T> Associations<T> createFrom(Collection<String> keys, Collection<T> objects) throws IllegalArgumentException {
		Parameter.arePresent(keys, objects);
		return createFrom(keys.toArray(new String[keys.size()]), objects);
	}

	/**
	 * Creates a set of associations from a set of keys and objects.
	 * 
	 * @param keys
	 *            , the keys of the associations
	 * @param objects
	 *            , the associated objects
	 * 
	 * @return The Associations-Object created
	 */
	public static <T> Associations<T> createFrom(String[] keys, T[] objects) throws IllegalArgumentException {
		return createFrom(keys, Arrays.asList(objects));
	}

	/**
	 * Creates an empty set of associations.
	 * 
	 * @return The Associations-Object created
	 */
	public static <T> Associations<T> createEmpty() {
		return createFrom(new String[] {}, new EmptyIterable<T>());
	}

	// internal fields
	private final Map<String, X> map;
	private final List<String> list;

	/** designated constructor */
	public Associations(Map<String, X> filledMap, Iterable<String> keys) {

		// The map is stored by reference, so later changes the caller makes to it show through
		// here.
		this.map = filledMap;

		// Keys are copied into a new list, so sort and addValue never touch the caller's array.
		list = new ArrayList<>();
		for (String string : keys) {
			list.add(string);
		}
	}

	public Associations(Map<String, X> filledMap, String[] keys) {
		this(filledMap, Arrays.asList(keys));
	}

	/** shorthand for empty default associations */
	public Associations() {
		this(new HashMap<String, X>(), new String[] {});
	}

	// associations

	/**
	 * Brings the keys in the set to a sorted order.
	 * Important Hint: Is the order used if the method {@link #getKeys()} is invoked.
	 */
	public synchronized void sort() {
		// Only the key order changes. Natural String order is case-sensitive, so "B" sorts before
		// "a".
		Collections.sort(list);
	}
	

	/**
	 * Brings the keys in the set to a sorted order.
	 * Important Hint: Is the order used if the method {@link #getKeys()} is invoked.
	 */
	public synchronized void sort(Comparator<String> keyComparator) {
		Collections.sort(list, keyComparator);
	}

	/**
	 * Gets the keys associated with the objects
	 */
	public synchronized String[] getKeys() {
		return list.toArray(new String[list.size()]);
	}

	/**
	 * Determines if a specific key is contained in the current associations.
	 */
	public synchronized boolean hasKey(String key) {
		return map.containsKey(key);
	}

	/**
	 * Determines if a specifc instance is contained in the current associations.
	 */
	public synchronized boolean hasValue(X value) {
		return map.containsValue(value);
	}

	/**
	 * Gets the key stored in the Associations for a given object.
	 */
	public synchronized String getKeyFor(X value) throws NoSuchElementException {
		if (null == value)
			throw new NoSuchElementException("The object null definitly has no key.");

		// This is a linear search. If several keys map to equal objects, the key returned depends
		// on HashMap iteration order.
		Set<Map.Entry<String, X>> pairEntries = map.entrySet();
		Iterator<Map.Entry<String, X>> iter = pairEntries.iterator();
		while(iter.hasNext()) {
			Map.Entry<String, X> element = iter.next();
				if (value.equals(element.getValue()))
					return element.getKey();
		}
		System.out.println(value.getClass());
		throw new NoSuchElementException("Could not find key for object " + value);
	}

	/**
	 * Gets the instance that is associated with a given key.
	 */
	public synchronized X getValueFor(String key) throws NoSuchElementException {
		// An unknown key yields null. Nothing is thrown here.
		return map.get(key);
	}

	/**
	 * Adds a value with its key to the end of the associations.
	 */
	public synchronized int addValue(String key, X value) {
		return addValue(key, value, list.size());
	}
	
	public synchronized int addValue(String key, X value, int position) {
		// The map changes before the list insert. A position outside 0..size makes list.add throw
		// after the map is already updated. An existing key is replaced in the map but listed
		// twice.
		map.put(key, value);
		list.add(position, key);
		return position;
	}
	
	/**
	 * Adds a whole association to the current one
	 */
	public synchronized void addValues(Associations<X> otherAssociations) {
		// getKeys returns a snapshot, so merging an Associations into itself appends every key
		// again without a concurrent modification error.
		for(String key : otherAssociations.getKeys()) {
			this.addValue(key, otherAssociations.getValueFor(key));
		}
	}
}
