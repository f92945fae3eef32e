/*
 * Static helpers that return an enum constant as an Optional, found by predicate or converted from
 * text, instead of failing.
 */
package com.pririto.base.datatypes.enums;

import java.util.Optional;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;

public final class EnumUtil {
	private EnumUtil() {
		// Only static methods.
	}

	public static <E extends Enum<E>> Optional<E> findeFür(final Supplier<E[]> instances,
			final Predicate<E> bedingung) {
		// Constants are tested in the order the supplier returns them, and the first match wins.
		for (final E each : instances.get()) {
			if (bedingung.test(each)) {
				return Optional.of(each);
			}
		}
		return Optional.empty();
	}

	public static <E extends Enum<E>> Optional<E> convert(final String text, final Function<String, E> valueOf) {
		try {
			// An IllegalArgumentException, as an enum's valueOf throws for an unknown name,
			// becomes empty, and so does a null result.
			return Optional.ofNullable(valueOf.apply(text));
		} catch (final IllegalArgumentException e) {
			return Optional.empty();
		}
	}
}
