package com.pririto.base.datatypes.collections.iterator;

import java.util.Iterator;

/**
 * create an iterator that reads the same object a given number of times<br />
 * 
 */
public final class RepeatSameObject<T> implements Iterator<T> {
	
	/**
	 * return an iterator that returns multiples of the given instance
	 * 
	 * @param times number of elements that will be returned
	 * @param instance object that is returned in all invocations
	 * @return an iterator over multiple occurences of the same object
	 */
	public static <T> RepeatSameObject<T> multipleTimes(int times, T instance) {
		// multipleTimes(3, x) yields x three times; zero or a negative count makes hasNext false
		// from the start.
		return new RepeatSameObject<T>(instance, times);
	}
	
	private final T instance;
	private final int amount;
	private int count;
	
	private RepeatSameObject(T theInstance, int theAmount) {
		instance = theInstance;
		amount = theAmount;
		count = 0;
	}

	/**
	 * true as long as fewer than "amount" instances have been read
	 */
	@Override
	public boolean hasNext() {
		// Counts handed-out elements against the fixed amount.
		return count < amount;
	}
	
	/**
	 * @return the "instance" that was specified in the constructor, any subsequent call to this method will return the same object.
	 */
	@Override
	public T next() {
		count++;
		return instance;
	}
}
