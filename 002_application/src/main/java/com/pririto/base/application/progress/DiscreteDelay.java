package com.pririto.base.application.progress;

import com.pririto.base.i18n.NotI18NYet;

/**
 * This delay is able to handle progress processes that have integer based progress steps. This way a process can
 * express 1 out of 1000 steps have been done. The dialog result presents the actual state of the process and shows the
 * absolute numbers.
 */
public class DiscreteDelay extends AbstractDelay {

	/**
	 * Creates a new instance of this delay. This does not give a minimal value. Hence the value 0 is assumed.
	 * @param title The title for this work item.
	 * @param description The delay's description.
	 * @param maximalSteps The maximal steps for this delay process.
	 */
	public DiscreteDelay(String title, String description, int maximalSteps) {
		// The minimum and the start step are both 0.
		this(title, description, 0, maximalSteps);
	}
	
	/**
	 * Creates a new instance of this delay using initial and maximal values. The lower bound is used as initial value
	 * for the process.
	 * @param title The title for this work item.
	 * @param description The delay's description.
	 * @param minimalSteps The minimal value for this process. Hence the progress is started at this step.
	 * @param maximalSteps The maximal steps for this delay process.
	 */
	public DiscreteDelay(String title, String description, int minimalSteps, int maximalSteps) {
		this(title, description, minimalSteps, minimalSteps, maximalSteps);
	}

	/**
	 * Creates a new instance of this delay using initial, start and maximal values.
	 * @param title The title for this work item.
	 * @param description The delay's description.
	 * @param minimalSteps The minimal value for this process.
	 * @param actualSteps Initial value for the process.
	 * @param maximalSteps The maximal steps for this delay process.
	 */
	public DiscreteDelay(String title, String description, int minimalSteps, int actualSteps, int maximalSteps) {
		super(title, description, false, true, false, true);
		// The bounds are widened to include the start step, so start 15 with range 0..10 gives
		// 0..15.
		setRangeProperties(actualSteps, 0, minimalSteps, maximalSteps, getValueIsAdjusting());
	}

	/**
	 * This sets the actual step value to a new one.
	 * @param progressSteps The new actual value of this progress process.
	 */
	public void setProgressSteps(int progressSteps) {
		// A step beyond the maximum raises the maximum instead of being rejected.
		setValue(progressSteps);
	}
	
	/**
	 * Gives the actual progress state of this process.
	 * @return The actual process state.
	 */
	public int getProgressSteps() {
		return getValue();
	}

	/**
	 * Shows the number of done steps and the maximum.
	 * 
	 * @see com.pririto.base.application.progress.AbstractDelay#getProgressText()
	 */
	@Override
	public String getProgressText() {
		// This shows the absolute step and maximum, not the offset from the minimum. With range
		// 5..10 at step 7 it reads 7 of 10, while the processed percentage is 0.4.
		return new NotI18NYet("Bereits {0} von {1} Schritten erledigt.", new Object[] { getProgressSteps(), getMaximum() }).resolvedText();
	}
	
}
