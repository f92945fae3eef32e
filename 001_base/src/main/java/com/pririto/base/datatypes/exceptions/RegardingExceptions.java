package com.pririto.base.datatypes.exceptions;

/**
 * Common pattern for dealing with exceptions if the performed action would
 * return a result.
 */
public abstract class RegardingExceptions<R, E extends Exception> {

	/** Here you can do your thing. */
	protected abstract R ifSomethingGoesWrongHere() throws Exception;

	/**
	 * If something goes wrong during the performed action, you can decide here,
	 * how to handle this throwable.
	 * <ul>
	 * <li>If you want to forward the exception, forward it. Hand on the
	 * exception thrown.</li>
	 * <li>If you want to publish a different exception, return that one.</li>
	 * <li>If you don't want to forward an exception, return <code>null</code>.
	 * If possible return a {@link #fallbackResult()} afterwards.</li>
	 * </ul>
	 *
	 * @param throwable
	 *            Everything you have been throwing before.
	 * @return The everything you want to forward or <code>null</code> (see
	 *         description).
	 */
	protected abstract E thenHandle(Throwable throwable);

	/**
	 * You could provide here a result, returned if
	 * {@link #thenHandle(Throwable)} returned <code>null</code>.
	 *
	 * @return The default result or <code>null</code>, doesn't matter.
	 */
	protected R fallbackResult() {
		return null;
	}

	/**
	 * Starts the computation with its exception handling. Returns the perform
	 * result of {@link #ifSomethingGoesWrongHere()} if <b>everything went
	 * well</b> or one of the results depending on the implemented exception
	 * handling.
	 */
	public R perform() throws E {
		try {
			return ifSomethingGoesWrongHere();
		} catch (final Throwable t) {
			// Every throwable is caught here, errors included, and printed to standard error
			// before the handler decides.
			t.printStackTrace();
			// A non-null exception from the handler is thrown; null means the failure is
			// swallowed.
			E rethrow = thenHandle(t);
			if (null != rethrow) {
				throw rethrow;
			}
			// Only reached when the handler returned null; by default this result is null too.
			return fallbackResult();
		}
	}
}
