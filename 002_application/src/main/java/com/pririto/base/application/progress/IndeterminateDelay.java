package com.pririto.base.application.progress;

import com.pririto.base.i18n.NotI18NYet;

import javax.swing.BoundedRangeModel;

/**
 * A delay that does not show any progress value. Indeterminate delays are used when the system is not able to measure
 * the processing state. The messages give no more information than that the system is working.
 */
public class IndeterminateDelay extends AbstractDelay {

	public IndeterminateDelay(String title, String description) {
        // Only the time flag is set. The range keeps the defaults from AbstractDelay, value -1 in
        // -1..100, so the processed percentage is 0.
        super(title, description, false, true, false, true);
	}

	/**
	 * This model is not visualized here, hence this method returns <code>null</code>.
	 * 
	 * @see com.pririto.base.application.progress.AbstractDelay#getSpinnerModel()
	 */
	@Override
	public BoundedRangeModel getSpinnerModel() {
		return null;
	}

    /*
     * @see com.pririto.base.application.progress.AbstractDelay#getProgressText()
     */
    @Override
    public String getProgressText() {
        return new NotI18NYet("Das System arbeitet noch.", new Object[0]).resolvedText();
    }
}
