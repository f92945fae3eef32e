package com.pririto.base.datatypes.optional;

import com.pririto.base.datatypes.collections.iterable.EmptyIterable;

import java.util.List;
import java.util.Optional;
import java.util.OptionalDouble;
import java.util.function.Predicate;

public final class OptionalUtil {
	private OptionalUtil() { // only static methods
	}

	/**
	 * Returns <code>true</code> if any of the given optionals is empty,
	 * otherwise <code>false</code>.
	 */
	public static boolean anyEmpty(final Iterable<Optional<?>> optionals) {
		return !allPresent(optionals);
	}

	/**
	 * Returns <code>true</code> if any of the given optionals is empty,
	 * otherwise <code>false</code>.
	 */
	public static boolean anyEmpty(final Optional<?>... optionals) {
		// List.of throws NullPointerException if an element of the array is null.
		return anyEmpty(List.of(optionals));
	}

	/**
	 * Returns <code>true</code> if all of the given optionals are not empty,
	 * otherwise <code>false</code>.
	 */
	public static boolean allPresent(final Iterable<Optional<?>> optionals) {
		// An empty iterable counts as all present, so anyEmpty returns false for it.
		for (final Optional<?> each : optionals) {
			if (each.isEmpty()) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Returns <code>true</code> if all of the given optionals are not empty,
	 * otherwise <code>false</code>.
	 */
	public static boolean allPresent(final Optional<?>... optionals) {
		return allPresent(List.of(optionals));
	}

	/**
	 * Converts the given generic optional into an optional double.
	 */
	public static OptionalDouble asDouble(final Optional<Double> genericOptional) {
		if (genericOptional.isEmpty()) {
			return OptionalDouble.empty();
		}
		return OptionalDouble.of(genericOptional.get());
	}

	/**
	 * Returns the first element of the given elements fulfilling the condition.
	 * Returns {@link Optional#empty()} if the element can't be found.
	 */
	public static <T> Optional<T> findIn(final Iterable<T> elements, final Predicate<T> condition) {
		for (final T each : elements) {
			if (condition.test(each)) {
				// Optional.of throws NullPointerException if the matching element is null.
				return Optional.of(each);
			}
		}
		return Optional.empty();
	}

	/**
	 * Returns the value of the optional as an {@link Iterable}. If the optional
	 * is empty, the iterable will be empty as well.
	 */
	public static <T> Iterable<T> asIterable(final Optional<T> maybe) {
		// Gives an immutable list of one element when a value is present, otherwise an empty
		// iterable.
		if (maybe.isEmpty()) {
			return new EmptyIterable<>();
		}
		return List.of(maybe.get());
	}
}
