/*
 * Identity helpers: both methods return their argument unchanged.
 */
package com.pririto.base.programming;

public final class Squiggle {

	private Squiggle() {
		super();
	}

	public static <T> T with(final T instance) {
		return instance;
	}

	public static <T> T at(final T t) {
		return t;
	}
}
