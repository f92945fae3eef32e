package com.pririto.base.maths;

import java.util.function.Supplier;

/**
 * {@link AbstractIterativeDoubleCalculator}s can be used to calculate certain
 * things iteratively on {@link Double} values. You have to use
 * {@link #addValue(double)} to add values to the calculator. You can remove all
 * values by a call of {@link #reset()}.
 * 
 * The {@link AbstractIterativeDoubleCalculator} only takes those values into
 * accounts which are valid! See {@link #addValue(double)} for details.
 * 
 * This implementation is threadsafe.
 */
public abstract class AbstractIterativeDoubleCalculator {

	/**
	 * Private lock guarding valueCount and all subclass state; internalAddValue and internalReset
	 * run under it, and subclasses read state through performSynchronized.
	 */
	private final Object threadLock;
	private int valueCount;

	public AbstractIterativeDoubleCalculator() {
		super();
		threadLock = new Object();
		valueCount = 0;
	}

	/**
	 * Adds an additional value. If the value is not valid (see
	 * {@link #isValidValue(double)} for an explanation) then it is ignored and
	 * not added at all!
	 * 
	 * @param value The additional value.
	 */
	public final void addValue(double value) {
		synchronized (threadLock) {
			// Invalid values are dropped before counting, so valueCount only counts values that
			// reached internalAddValue.
			if (isValidValue(value)) {
				// Incremented before internalAddValue so a subclass reading getValueCount() there
				// sees the count including the new value, e.g. 1 for the first value. The lock is
				// reentrant, so that nested call does not block.
				valueCount++;
				internalAddValue(value);
			}
		}
	}

	/**
	 * This method gets invoked by {@link #addValue(double)} if the value is
	 * valid (see {@link #isValidValue(double)}).
	 * 
	 * It is assured that this method is invoked in a threadsafe way (e.g.
	 * synchronized).
	 */
	protected abstract void internalAddValue(double value);

	/**
	 * Resets the state and ALL values added so far. At the end almost onthing
	 * is like it was when the object was newly created.
	 */
	public final void reset() {
		synchronized (threadLock) {
			// The count and the subclass state are cleared under one lock, so no reader sees one
			// reset without the other.
			valueCount = 0;
			internalReset();
		}
	}

	/**
	 * Implementations MUST override this method by resetting their stored
	 * accumulated values as it would have been at construction time.
	 */
	protected abstract void internalReset();

	/**
	 * Returns the number of values that were calculated so far. If no such
	 * value have been added (or a {@link #reset()} was performed recently) the
	 * value count is <code>0</code> of course!
	 * 
	 * @return The number of values that were added to the calculator.
	 */
	public final int getValueCount() {
		synchronized (threadLock) {
			return valueCount;
		}
	}

	/**
	 * Returns whether this {@link AbstractIterativeDoubleCalculator} has values
	 * that were added.
	 * 
	 * @return <code>true</code> if this {@link AbstractIterativeDoubleCalculator} has valid values. <code>false</code> in
	 *         any other case (at construction time or after a reset operation).
	 * 
	 * @see #getValueCount()
	 */
	public final boolean hasValues() {
		// We do not synchronize here. We use #getValueCount() instead which is
		// assured to be threadsafe.
		return getValueCount() > 0;
	}

	/**
	 * Checks for etherr {@link Double#isInfinite()} or
	 * {@link Double#isNaN()} values. If this method returns <code>true</code>
	 * for the given value then it cant be used in calculations.
	 * 
	 * @param value The value to check.
	 * @return <code>true</code> if the given value is a valid one. <code>false</code> otherwise.
	 */
	public static boolean isValidValue(double value) {
		// Only finite values pass: NaN, positive and negative infinity are rejected, while
		// Double.MAX_VALUE is accepted.
		return !Double.isNaN(value) && !Double.isInfinite(value);
	}

	/**
	 * Performs the given {@link Supplier} for the given {@link Supplier} in the
	 * synchronized section.
	 * 
	 * @param syncAction The action that should be performed synchronized.
	 * @return The value of the executed {@link Supplier}.
	 */
	protected <T> T performSynchronized(Supplier<T> syncAction) {
		// Every other call on this calculator waits while the supplier runs, so it should only
		// read state.
		synchronized (threadLock) {
			return syncAction.get();
		}
	}
}
