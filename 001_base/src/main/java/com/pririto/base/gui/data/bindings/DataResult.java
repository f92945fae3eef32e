package com.pririto.base.gui.data.bindings;

/**
 * Result of an element-value computation that might need to be computed
 * asynchronously.
 *
 * @param <ELEMENT> Type of data set represented by row.
 * @param <VALUE> Type of value in a specific column.
 */
public interface DataResult<ELEMENT, VALUE> {
	/** @return The element for which the value is computed. */
	public ELEMENT getElement();

	/** @return True if the value is already computed and can be retrieved, false else. */
	public boolean hasLoaded();

	/**
	 * Return the value.
	 * 
	 * @return Value of result. If {@link #hasLoaded()} returns {@code false}
	 *         then this method might block until the value is available.
	 * @throws {@link Exception} if the value cannot be computed.
	 */
	public VALUE getValue() throws Exception;

	/**
	 * Starts the execution of creating the data result. Possible long-running task
	 * may not be executed prior this call (e.g. the method is called after the creation
	 * of this object).
	 * In case the content is already determined when instantiating this object,
	 * this call may be discarded.
	 */
	public void execute();
}
