package com.pririto.base.input.types.generic;

/**
 * Keys should be unique. Duplicates make later objects replace earlier ones in the Associations
 * map.
 */
@FunctionalInterface
public interface KeyProvider<X> {
	
	/**
	 * Gets an associated key for the given Object
	 * 
	 * @param object
	 * 		The object to get the unique key for
	 */
	public String getKeyFor(X object);
}
