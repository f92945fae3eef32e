/*
 * Wraps a percentage stored in percent units, so 25.0 means 25 %, and converts to and from plain
 * factors by the fixed factor of 100. Arithmetic and conversions return new instances and leave
 * the stored value unchanged. Formatting appends a space and the unit sign, and the random check
 * draws against the factor.
 */
package com.pririto.base.maths;

import java.text.DecimalFormat;
import java.util.Objects;
import java.util.Random;
import java.util.function.Function;

public class Percent {

	public static final String einheit = "%";
	/**
	 * The factor is a compile-time constant, so these fields can call fromFactor even though it is
	 * declared below them.
	 */
	public static final Percent zero = Percent.fromFactor(0.0);
	public static final Percent oneHundred = Percent.fromFactor(1.0);
	public static final double percentageFactor = 100.0;

	private final double value;

	public Percent(double value) {
		super();
		this.value = value;
	}

	public double getValue() {
		return this.value;
	}

	public double getAsFactor() {
		return this.getValue() / Percent.percentageFactor;
	}

	public static Percent fromFactor(double factor) {
		return new Percent(factor * Percent.percentageFactor);
	}

	/**
	 * Example: 1 and 4 give 0.25, then 25.0; a zero nenner yields an infinite or NaN value instead
	 * of an exception.
	 */
	public static Percent createFromFactor(long zaehler, long nenner) {
		return Percent.fromFactor((double) zaehler / (double) nenner);
	}

	/**
	 * Example: 30 becomes 70, while asDeviation turns 115 into 15.
	 */
	public Percent inverted() {
		return new Percent(Percent.percentageFactor - this.getValue());
	}

	public Percent asDeviation() {
		return new Percent(this.getValue() - Percent.percentageFactor);
	}

	public String toFormattedString(DecimalFormat percentDecimalFormat) {
		final StringBuilder result = new StringBuilder();

		if (percentDecimalFormat != null) {
			result.append(percentDecimalFormat.format(this.getValue()));
		} else {
			result.append(this.getValue());
		}

		result.append(this.einheitAlsZusatz());

		return result.toString();
	}

	public String toDefaultFormattedString() {
		return this.toFormattedString(null);
	}

	public String formattedWith(Function<Number, String> format) {
		return format.apply(this.getValue()) + this.einheitAlsZusatz();
	}

	private String einheitAlsZusatz() {
		return " " + Percent.einheit;
	}

	public Percent plus(Percent aggregateOther) {
		return new Percent(this.value + aggregateOther.value);
	}

	public Percent minus(Percent minuend) {
		return new Percent(this.value - minuend.value);
	}

	public boolean greaterThan(Percent comparedValue) {
		return this.value > comparedValue.value;
	}

	public boolean lessThan(Percent comparedValue) {
		return this.value < comparedValue.value;
	}

	public boolean becomesTrue() {
		return this.becomesTrueWith(new Random());
	}

	public boolean becomesTrueWith(Random random) {
		// nextDouble lies in [0, 1), so 0 % is never true and 100 % always is; 30 % holds when the
		// draw is below 0.3.
		return this.getAsFactor() > random.nextDouble();
	}

	public double multiplyWith(double otherValue) {
		return this.getAsFactor() * otherValue;
	}

	public Percent divideBy(double quotient) {
		return new Percent(this.value / quotient);
	}

	public boolean isOneHundred() {
		return this.equals(Percent.oneHundred);
	}

	@Override
	public int hashCode() {
		return Objects.hash(this.value);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (this.getClass() != obj.getClass()) {
			return false;
		}
		final Percent other = (Percent) obj;
		// Comparing bit patterns keeps equals in line with hashCode: NaN equals itself and 0.0
		// differs from -0.0, so isOneHundred needs exactly 100.0.
		return Double.doubleToLongBits(this.value) == Double.doubleToLongBits(other.value);
	}

	@Override
	public String toString() {
		return this.toDefaultFormattedString();
	}

	public Percent absolut() {
		return new Percent(Math.abs(this.value));
	}
}
