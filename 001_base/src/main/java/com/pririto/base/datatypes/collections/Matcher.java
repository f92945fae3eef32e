/*
 * Tests whether an array element corresponds to a searched instance.
 */
package com.pririto.base.datatypes.collections;

public interface Matcher<T, I> {
	public boolean matches(T source, I instance);
}
