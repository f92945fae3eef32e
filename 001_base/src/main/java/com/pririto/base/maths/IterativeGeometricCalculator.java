package com.pririto.base.maths;

/**
 * A {@link IterativeCalculator} that uses a geometric mean calculator.
 */
public class IterativeGeometricCalculator extends IterativeCalculator {

	/**
	 * Constructor.
	 */
	public IterativeGeometricCalculator() {
		this("");
	}
	
	/**
	 * Constructor.
	 */
	public IterativeGeometricCalculator(String denotation) {
		// Only the mean is geometric; minimum and maximum stay the ordinary ones from the
		// superclass.
		super(denotation, new IterativeDoubleGeometricMeanCalculator());
	}
}
