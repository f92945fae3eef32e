package com.pririto.base.random;

import java.util.Random;

/**
 * This class is helpful in generating randomness. A more flexible interface is
 * added on top of the more limited methods in {@link java.util.Random}.
 */
public class RandomnessGenerator {

    /**
     * Shared by every getInstance caller, so setRandom on this instance changes the results for
     * all of them.
     */
    private static final RandomnessGenerator DEFAULT_GENERATOR = new RandomnessGenerator();

    private Random random;

    /**
     * Creates the randomness generator.
     */
    public RandomnessGenerator() {
        this(new Random());
    }

    /**
     * Creates the randomness generator.
     * 
     * @param seed Initializes the RNG.
     */
    public RandomnessGenerator(final long seed) {
        // The same seed gives the same sequence of results, as long as the same calls are made in
        // the same order.
        this(new Random(seed));
    }

    /**
     * Creates the randomness generator.
     * 
     * @param random The underlying RNG.
     */
    public RandomnessGenerator(final Random random) {
        this.random = random;
    }

    /**
     * Returns the default instance for this generator.
     * 
     * @return An instance of {@link RandomnessGenerator}
     */
    public static RandomnessGenerator getInstance() {
        return DEFAULT_GENERATOR;
    }

    /**
     * Sets the random to be used. Most of you will not need this. May be useful
     * in special tests of non-deterministic systems.
     * 
     * @param random The underlying random object.
     */
    public void setRandom(final Random random) {
        // Takes effect for every later call on this generator, including calls through the shared
        // default instance.
        this.random = random;
    }

    /**
     * Returns the random currently in use.
     * 
     * @return The underlying random.
     */
    public Random getRandom() {
        return this.random;
    }

    /**
     * Returns a random element out of the array.
     * 
     * @param array The array the element is taken from.
     * @return Some element of the array.
     */
    public String getRandomStringOf(final String[] array) {
        // The cast cannot fail, because every element of a String array is a String or null.
        return (String) getRandomEntryOf(array);
    }

    /**
     * Returns a random element out of the array.
     * 
     * @param array The array the element is taken from.
     * @return Some element of the array.
     */
    public Object getRandomEntryOf(final Object[] array) {
        // Each element is equally likely. An empty array makes nextInt throw
        // IllegalArgumentException.
        return array[this.random.nextInt(array.length)];
    }

    /**
     * Returns a random element out of the array.
     * 
     * @param <T> The type of the returned element.
     * @param array The array the element is taken from.
     * @return Some element of the array.
     */
    @SuppressWarnings("unchecked")
    public <T> T getGenericRandomEntryOf(final T[] array) {
        // Unchecked but it holds, since the element came from the T array.
        return (T) getRandomEntryOf(array);
    }

    /**
     * Returns a random element out of the array.
     * 
     * @param array The array the element is taken from.
     * @return Some element of the array.
     */
    protected Character getRandomCharacterOf(final Character[] array) {
        return (Character) getRandomEntryOf(array);
    }

    /**
     * Creates a string of random characters taken from the given category.
     * 
     * @param categoryOfCharacters The category of characters to be used.
     * @param length How much char?
     * @return The random string.
     */
    public String getRandomReadableString(final CharacterCategory categoryOfCharacters, final int length) {
        final StringBuffer result = new StringBuffer();
        for (int i = 0; i < length; i++) {
            // Each character is drawn independently, so repeats are possible. A length of zero or
            // less gives an empty string.
            result.append(getRandomCharacterOf(categoryOfCharacters.getCharacters()));
        }
        return result.toString();
    }

    /**
     * Creates a string of random alphabetic characters and spaces.
     * 
     * @param length How much char?
     * @return The random string.
     */
    public String getRandomReadableString(final int length) {
        return getRandomReadableString(CharacterCategory.ALPHABETIC_CHARACTERS_AND_SPACE, length);
    }

    /**
     * Returns an integer between 0 and (exclusive) the maximal value passed.
     * 
     * @param maximalValue The maximal value which will not be reached.
     * @return The random integer.
     */
    public int getRandomInteger(final int maximalValue) {
        return getRandomInteger(0, maximalValue);
    }

    /**
     * Returns an integer between the two boundaries.
     * 
     * @param minimalValue The minimal value which will be reached.
     * @param maximalValue The maximal value which will not be reached.
     * @return The random integer.
     */
    public int getRandomInteger(final int minimalValue, final int maximalValue) {
        // maximalValue must be greater than minimalValue, or nextInt throws
        // IllegalArgumentException. Example: 5 and 8 give 5, 6 or 7.
        return this.random.nextInt(maximalValue - minimalValue) + minimalValue;
    }

    /**
     * Returns if something is likely to get true.
     * 
     * @param probabilitiyOfTrue The probability to return true.
     * @return True or false.
     */
    public boolean isMaybeTrue(final double probabilitiyOfTrue) {
        // nextDouble lies in [0, 1), so a probability of 0 or less is never true and 1 or more is
        // always true. A probability of 0.25 is true about a quarter of the time.
        return this.random.nextDouble() < probabilitiyOfTrue;
    }

    /**
     * Returns either true or false.
     * 
     * @return True or false.
     */
    public boolean isMaybeTrue() {
        return this.random.nextBoolean();
    }

}
