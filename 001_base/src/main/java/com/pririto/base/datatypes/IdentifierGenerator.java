package com.pririto.base.datatypes;

import com.pririto.base.random.RandomnessGenerator;

/**
 * The class is to generate easy (not really) unique identifiers for different kind of things.
 * Every instance of the class guarantees unique strings for the combination of the prefix and suffix
 *  as long the prefix and suffix are not changed after getting the first identifier.
 * In general the sequence of values is not predictable.
 *
 */
public class IdentifierGenerator {
	
	/**
	 * The prefix for the identifier.
	 */
	private final String prefix;
	
	
	/**
	 * The suffix for the identifier.
	 */
	private final String suffix;
	
	
	/**
	 * The start index for the sequence of endings.
	 */
	private long index;
	
	
	/**
	 * Creates an instance of the identifier generator.
	 * The start index is chosen by random!
	 */
	public IdentifierGenerator() {
		this(getRandomStartIndex());
	}
	
	private static int getRandomStartIndex()	{
		// The start value is random, so identifiers from separate instances may still collide.
		// Uniqueness holds only within one instance.
		int result = RandomnessGenerator.getInstance().getRandom().nextInt();
		
		// Math.abs(Integer.MIN_VALUE) stays negative, so that value is drawn again. The result
		// then lies between 0 and Integer.MAX_VALUE.
		if (Integer.MIN_VALUE == result)	{
			result = getRandomStartIndex();
		}
		
		return Math.abs(result);
	}
	
	
	/**
	 * Creates an instance of the identifier generator.
	 * 
	 * @param startNumber is the number to start the sequence of different identifiers with.
	 * @see #IdentifierGenerator(int, String, String)
	 */
	public IdentifierGenerator(final int startNumber) {
		this(startNumber, "");
	}
	
	/**
	 * Creates an instance of the identifier generator.
	 * The start index is chosen by random!
	 * 
	 * @param prefix is the text to add in front of the identifier part.
	 * @see #IdentifierGenerator(int, String, String)
	 */
	public IdentifierGenerator(final String prefix) {
		this(prefix, "");
	}
	
	/**
	 * Creates an instance of the identifier generator.
	 * The start index is chosen by random!
	 * 
	 * @param prefix is the text to add in front of the identifier part.
	 * @param suffix is the text to add at the end of the identifier.
	 * @see #IdentifierGenerator(int, String, String)
	 */
	public IdentifierGenerator(final String prefix, final String suffix) {
		this(getRandomStartIndex(), prefix, suffix);
	}
	
	/**
	 * Creates an instance of the identifier generator.
	 * 
	 * @param startNumber is the number to start the sequence of different identifiers with.
	 * @param prefix is the text to add in front of the identifier part.
	 * @see #IdentifierGenerator(int, String, String)
	 */
	public IdentifierGenerator(final int startNumber, final String prefix) {
		this(startNumber, prefix, "");
	}
	
	/**
	 * Constructor. Creates an instance of the identifier generator.
	 * 
	 * @param startNumber is the number to start the sequence of different identifiers with.
	 * @param prefix is the text to add in front of the identifier part.
	 * @param suffix is the text to add at the end of the identifier.
	 */
	public IdentifierGenerator(final int startNumber, final String prefix, final String suffix) {
		this.prefix = prefix;
		this.suffix = suffix;
		// The counter is a long, so counting on from a large int start does not wrap at
		// Integer.MAX_VALUE.
		index = startNumber;
	}
	
	
	/**
	 * 
	 * @return returns the prefix of the identifiers generated.
	 */
	private String getPrefix() {
		return prefix;
	}
	
	
	/**
	 * 
	 * @return returns the suffix of the identifiers generated.
	 */
	private String getSuffix() {
		return suffix;
	}
	
	
	/**
	 * 
	 * @return returns the current index of the internal counter
	 */
	private long getCurrentIndex()	{
		return index;
	}
	
	
	/**
	 * Increases the internal counter index by 1.
	 */
	private void increaseCurrentIndex()	{
		index++;
	}
	
	
	/**
	 * @return returns the next unique identifier string consisting of the prefix + index-number + the suffix.
	 */
	public synchronized String getNextIdentifier()	{
		// For example, prefix "tab-", start 41 and suffix "" give "tab-41", then "tab-42".
		final StringBuffer result = new StringBuffer();
		
		result.append(getPrefix());
		result.append(getCurrentIndex());
		result.append(getSuffix());
		
		// The read and the increment happen under the same lock, so concurrent callers never
		// receive the same number.
		increaseCurrentIndex();
		
		return result.toString();
	}
	
}
