package com.pririto.base.input.inputs.layout;

/**
 * An option with a current and a default value.
 * After {@link #getCurrentValue()}'s call, the current value is reset to the default one.
 *
 * @param <TYPE> Type of the option.
 */
public class RevertingOption<TYPE> {

	private final TYPE defaultValue;

	private TYPE currentValue;

	/**
	 * Create a new reverting option.
	 *
	 * @param defaultValue Value to set upfront and to be restored after the next fetch.
	 */
	public RevertingOption(TYPE defaultValue) {
		super();
		this.defaultValue = defaultValue;
		this.currentValue = defaultValue;
	}

	/**
	 * Get the currently set value.
	 * After calling this method, the current value, which will be returned on the next request, will be reset to the default.
	 *
	 * @return The currently set value.
	 */
	public TYPE getCurrentValue() {
		// Reading consumes an override: after setCurrentValue("X"), the first read gives "X" and
		// the next gives the default.
		TYPE result = currentValue;
		this.resetToDefaultValue();
		return result;
	}

	/**
	 * Forget the current value and reset it to the default one.
	 */
	public void resetToDefaultValue() {
		this.currentValue = this.defaultValue;
	}

	/**
	 * Check whether the current value is the one which is specified as the default one.
	 *
	 * @return Whether the current option is still unchanged from its default.
	 */
	public boolean isCurrentlyAtDefaultValue() {
		// The default must not be null, since equals is called on it.
		return defaultValue.equals(currentValue);
	}

	/**
	 * Modify the current value.
	 * The modified value will be used only once, after its use, it will be reset to the default (unless setting a new value).
	 */
	public void setCurrentValue(TYPE newValue) {
		// Kept until the next getCurrentValue or resetToDefaultValue call.
		currentValue = newValue;
	}

}
