package com.pririto.base.datatypes.collections.iterable;

import com.pririto.base.datatypes.collections.ArrayUtil;
import com.pririto.base.datatypes.collections.CollectionUtil;
import com.pririto.base.datatypes.collections.LastOf;
import com.pririto.base.datatypes.collections.Matcher;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Optional;
import java.util.Set;
import java.util.Vector;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;

/**
 * comfortable methods for working with {@link Iterable} objects
 *
 */
public final class IterableUtil {

	/**
	 * Private so the class stays a holder of static helpers and is never instantiated.
	 */
	private IterableUtil() {
		// this is a tools class
	}

	/**
	 * convenience method to check whether an instance of {@link Iterable} has any elements.
	 */
	public static boolean isEmpty(Iterable<?> iterable) {
		// Uses a fresh iterator, so for an iterable that can be traversed only once this check
		// consumes its first element.
		return ! iterable.iterator().hasNext();
	}
	
	/**
	 * convenience method to check whether an instance of {@link Iterable} has at least one element
	 */
	public static boolean hasContent(Iterable<?> iterable) {
		return ! isEmpty(iterable);
	}

	/**
	 * Joins two iterables of any element type; the elements of "second" follow those of "first".
	 * 
	 */
	public static <T> Iterable<T> concat(Iterable<T> first, Iterable<T> second) {
		AppendedIterables<T> result = new AppendedIterables<>();
		result.addPart(first);
		result.addPart(second);
		return result;
	}

	public static <T> ForEachInIterable<T> forEach(Iterable<? extends T> theOtherIterable) {
		return new ForEachInIterable<>(theOtherIterable);
	}

	/**
	 * @throws NoSuchElementException if there is no element at the given position
	 */
	public static <T> T getElementAt(int position, Iterable<T> iterable) throws NoSuchElementException {
		// The size in the message is computed only when the position is missing, which costs one
		// more full pass over a non-collection.
		return elementAt(position, iterable).orElseThrow(() ->
				new NoSuchElementException("There is no position " + position
									+ " in the Iterable " + iterable
									+ " (it's too short, only " + getSizeFor(iterable)
									+ " elements).")
		);
	}

	/**
	 * returns Optional empty if there is no element at the given position
	 *
	 */
	public static <T> Optional<T> elementAt(int position, Iterable<T> iterable) {
		// Lists are indexed directly; a negative or too large position ends up as an empty result
		// through the caught exception instead of a scan.
		if (iterable instanceof List<T>) {
			final List<T> list = (List<T>) iterable;
			try {
				return Optional.of(list.get(position));
			} catch (IndexOutOfBoundsException e) {
			  return Optional.empty();
			}
		} else {
			// A negative position never equals an index here, so it also yields an empty result.
			int index = 0;
			Iterator<T> iterator = iterable.iterator();
			while (iterator.hasNext()) {
				final T current = iterator.next();
				if (index == position) {
					return Optional.of(current);
				}
				index++;
			}
		}
		return Optional.empty();
	}

	/**
	 * @return true if instance and an element from iterable are equal
	 */
	public static <T> boolean contains(Iterable<T> iterable, T instance) {
		Iterator<T> iterator = iterable.iterator();
		while (iterator.hasNext()) {
			final T current = iterator.next();
			// Equality is called on "instance", so it must not be null.
			if (instance.equals(current)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * checks for "instance" by using the "matcher" until a match is found.<br>
	 * 
	 * If the given "instance" is null no match is computed.
	 *
	 * 
	 * @param iterable the element collection that is searched
	 * @param matcher to compare "instance" with individual elements
	 * 
	 * @return true if the matcher reacted positive for any element
	 */
	public static <T, I> boolean contains(Iterable<? extends T> iterable, I instance, Matcher<T, I> matcher) {
		if (null == instance || isEmpty(iterable)) {
			return false;
		}
		for (T element : iterable) {
			if (matcher.matches(element, instance)) {
				return true;
			}
		}
		return false;
	}
	
	
	/**
	 * @return true if same instances are in the same order
	 */
	public static <T> boolean containsAllInOrder(Iterable<T> iterable, T[] instances) {
		// Comparing sizes first keeps the array index in range below; three elements against a
		// two-entry array return false without iterating.
		if (instances.length != getSizeFor(iterable)) {
			return false;
		}
		Iterator<T> iterator = iterable.iterator();
		int index = 0;
		while (iterator.hasNext()) {
			final T current = iterator.next();
			// Entries of "instances" must not be null, since equals is called on them.
			if ( ! instances[index].equals(current)) {
				return false;
			}
			index++;
		}
		return true;
	}

	public static int getSizeFor(Iterable<?> iterable) {
		// Collections report their size without iterating; anything else is counted by one full
		// pass.
		if (iterable instanceof Collection) {
			return ((Collection<?>) iterable).size();
		}
		int result = 0;
		Iterator<?> iterator = iterable.iterator();
		while (iterator.hasNext()) {
			iterator.next();
			result++;
		}
		return result;
	}

	/**
	 * @param clazz the type of element, needed for creating the correct typed array
	 */
	public static <TYPE> TYPE[] toArray(Class<TYPE> clazz, Iterable<TYPE> iterable) {
		// Counts in one pass and fills in a second, so the iterable must yield the same number of
		// elements both times.
		final TYPE[] result = ArrayUtil.createArray(clazz, getSizeFor(iterable));
		Iterator<TYPE> iterator = iterable.iterator();
		for (int i = 0; i < result.length; i++) {
			result[i] = iterator.next();
		}
		return result;
	}

	/**
	 * Get last element of an iterable.
	 *
	 * @param iterable the iterable of which the last element should be found
	 * @return the last element of the iterable or null if iterable is empty
	 */
	public static <TYPE> TYPE lastOf(Iterable<TYPE> iterable) {
		// Returns null both when empty and when the last element itself is null; callers cannot
		// tell these apart.
		if (iterable instanceof List<TYPE>) {
			final List<TYPE> list = (List<TYPE>) iterable;
		  	if (list.isEmpty()) {
		  	  	return null;
		  	} else {
		  	  	return LastOf.list(list);
		  	}
		} else {
			final Iterator<TYPE> iterator = iterable.iterator();
			TYPE result = null;
			while (iterator.hasNext()) {
				result = iterator.next();
			}
			return result;
		}
	}

	/**
	 * Get last element of an iterable.
	 *
	 * @param iterable
	 *            the iterable of which the last element should be found
	 * @return last element of {@code iterable} or {@link Optional#empty()}
	 */
	public static <TYPE> Optional<TYPE> maybeLastOf(final Iterable<TYPE> iterable) {
		// Empty for an empty iterable and also when the last element is null.
		return Optional.ofNullable(lastOf(iterable));
	}

	/**
	 * @param iterable
	 *            the iterable of which the first element should be returned
	 * @return first element of {@code iterable} or {@link Optional#empty()}
	 */
	public static <TYPE> Optional<TYPE> maybeFirst(final Iterable<TYPE> iterable) {
		// Turns the exception from getElementAt for an empty iterable into an empty Optional.
		try {
			return Optional.of(firstOf(iterable));
		} catch (final NoSuchElementException e) {
			return Optional.empty();
		}
	}

	/**
	 * @param iterable
	 *            the iterable of which the first element should be returned
	 * @return first element of {@code iterable}
	 * @throws NoSuchElementException
	 *             if {@code iterable} is empty (i.e. has no first element)
	 */
	public static <TYPE> TYPE firstOf(final Iterable<TYPE> iterable) throws NoSuchElementException {
		return IterableUtil.getElementAt(0, iterable);
	}

	/**
	 * @param iterable
	 *            the iterable of which the first element should be returned
	 * @return first element of {@code iterable} or {@link Optional#empty()}
	 */
	public static <TYPE> Optional<TYPE> first(final Iterable<TYPE> iterable) {
		return IterableUtil.elementAt(0, iterable);
	}

	public static <TYPE> Iterable<TYPE> allExceptLast(Iterable<TYPE> iterable) {
		// End index is size minus one; a size of 4 gives positions 0 to 2.
		return slice(iterable, 0, Math.max(0, getSizeFor(iterable) - 1));
	}

	/**
	 * returns an iterable which holds all values after the first
	 * 
	 * 
	 */
	public static <TYPE> Iterable<TYPE> allExceptFirst(Iterable<TYPE> iterable) {
		// Start index 1 to the end; a size of 4 gives positions 1 to 3.
		final int size = getSizeFor(iterable);
		return slice(iterable, Math.min(1, size), size);
	}

	/**
	 * subset between (including) startIndex and (excluding) endIndex
	 */
	public static <TYPE> Iterable<TYPE> slice(Iterable<TYPE> iterable, int startIndex, int endIndex) {
		// For a List the result is a subList view backed by that list, while other iterables get
		// an independent copy.
		if (iterable instanceof List<TYPE>) {
			final List<TYPE> list = (List<TYPE>) iterable;
			return list.subList(startIndex, endIndex);
		} else {
			// Indices outside the source just contribute nothing here; the whole source is always
			// walked.
			final Iterator<TYPE> iterator = iterable.iterator();
			final List<TYPE> result = new ArrayList<>();
			int index = 0;
			while (iterator.hasNext()) {
				final TYPE current = iterator.next();
				if (index >= startIndex && index < endIndex) {
					result.add(current);
				}
				index++;
			}
			return result;
		}
	}

	/**
	 * copies all elements and returns them in reverse order
	 *
	 */
	public static <TYPE> Iterable<TYPE> reverse(Iterable<TYPE> iterable) {
		// Reverses a copy, so the given iterable keeps its order.
		List<TYPE> result = asList(iterable);
		Collections.reverse(result);
		return result;
	}

	/**
	 * copies all elements and puts them into a new list
	 *
	 */
	public static <TYPE> List<TYPE> asList(Iterable<TYPE> iterable) {
		final List<TYPE> result = new ArrayList<TYPE>();
		CollectionUtil.addAll(result, iterable);
		return result;
	}

	/**
	 * copies all elements and puts them into a new vector
	 *
	 */
	public static <TYPE> Vector<TYPE> asVector(Iterable<TYPE> iterable) {
		return new Vector<TYPE>(asList(iterable));
	}

	/**
	 * Runs the forEach action for every element and the inBetween action only between neighbours:
	 * three elements give three forEach calls and two inBetween calls, an empty iterable gives
	 * none.
	 */
	public static <TYPE> void forEachWithActionInBetween(Iterable<? extends TYPE> iterable,
			EachActions<TYPE> action) {
		final Iterator<? extends TYPE> iterator = iterable.iterator();
		while (iterator.hasNext()) {
			final TYPE each = iterator.next();
			action.forEach(each);
			if (iterator.hasNext()) {
				action.inBetween();
			}
		}
	}

	public static interface EachActions<TYPE> {
		void forEach(TYPE each);
		void inBetween();
	}
	
	public static <TYPE> Stream<TYPE> asStream(Iterable<TYPE> iterable) {
		if (iterable instanceof Collection) {
			final Collection<TYPE> collection = (Collection<TYPE>) iterable;
			return collection.stream();
		} else {
			// A non-collection becomes a sequential stream, as the false flag requests.
			return StreamSupport.stream(iterable.spliterator(), false);
		}
	}
	
	/**
	 * copies all elements and puts them into a new set
	 *
	 */
	public static <TYPE> Set<TYPE> asSet(Iterable<TYPE> iterable) {
		// Duplicates collapse into one entry and the iteration order is not kept.
		return new HashSet<TYPE>(asList(iterable));
	}
}
