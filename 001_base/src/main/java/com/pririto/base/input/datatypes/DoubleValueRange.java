package com.pririto.base.input.datatypes;

import com.pririto.base.input.i18n.Localisation;
import com.pririto.base.text.transformation.Embrace;

public class DoubleValueRange
implements ValueBound
{
	/**
	 * -Double.MAX_VALUE is used because Double.MIN_VALUE is the smallest positive double, not the
	 * most negative.
	 */
	public static final double    LOWEST_BOUND = -Double.MAX_VALUE;
	public static final double    UPMOST_BOUND =  Double.MAX_VALUE;
	
	/**
	 * The other constructors and highBound take missing bounds from this range.
	 */
	public static final DoubleValueRange DEFAULT_RANGE = new DoubleValueRange(LOWEST_BOUND, UPMOST_BOUND);
	
	
	public static DoubleValueRange fullBounds(double low, double high)
	{
		return new DoubleValueRange(low, high);
	}
	
	
	public static DoubleValueRange lowBound(double low)
	{
		return new DoubleValueRange(low);
	}
	
	
	public static DoubleValueRange highBound(double high)
	{
		return new DoubleValueRange(DEFAULT_RANGE.getLowerBound(), high);
	}
	
	
	public static DoubleValueRange zeroToBound(double high)
	{
		return new DoubleValueRange(0, high);
	}
	
	
	private final double lowerBound;
	private final double upperBound;
	
	
	public DoubleValueRange()
	{
		this(DEFAULT_RANGE.getLowerBound(), DEFAULT_RANGE.getUpperBound());
	}

	
	public DoubleValueRange(double lowerBound)
	{
		this(lowerBound, DEFAULT_RANGE.getUpperBound());
	}
	
	
	/**
	 * Bounds are not checked. A lower bound above the upper one gives a range that holds no value.
	 */
	public DoubleValueRange(double lowerBound, double upperBound)
	{
		this.lowerBound = lowerBound;
		this.upperBound = upperBound;
	}
	
	
	/**
	 * @see com.pririto.base.input.datatypes.ValueBound#isValueInRange(java.lang.Double)
	 */
	@Override
    public boolean isValueInRange(Double value)
	{
		if (null == value)
		{
			return false;
		}
		else
		{
			// Both ends are inclusive. NaN fails both comparisons, so it is never in range.
			return ((value >= getLowerBound()) && (value <= getUpperBound()));
		}
	}
	
	
	public double getLowerBound()
	{
		return lowerBound;
	}

	
	public double getUpperBound()
	{
		return upperBound;
	}
	
	
	public boolean hasLowerRestriction()
	{
		// Only a bound at the extreme counts as unrestricted, so lowBound(-Double.MAX_VALUE) is
		// described like the default range.
		return getLowerBound() > LOWEST_BOUND;
	}
	
	
	public boolean hasUpperRestriction()
	{
		return getUpperBound() < UPMOST_BOUND;
	}

	
	/**
	 * @return A string representation of this range, including both bounds.
	 * @see java.lang.Object#toString()
	 */
	@Override
    public String toString()
	{
		StringBuilder buffer = new StringBuilder();
		buffer.append(getLowerBound());
		buffer.append("; ");
		buffer.append(getUpperBound());
		
		// For example, range 0 to 10 gives "0.0; 10.0", which is then wrapped by
		// Embrace.withAngleBrackets.
		return Embrace.withAngleBrackets(buffer.toString());
	}


	/**
	 * @return A description of this range, as given by {@link #getIntuitiveDescription()}.
	 * @see com.pririto.base.input.datatypes.ValueBound#getDescription()
	 */
	@Override
    public String getDescription()
	{
		return getIntuitiveDescription();
	}
	
	
	/**
	 * @return Returns the most intuitive description.
	 * In detail: If exactly one bound restriction is set, it will only report 
	 * a lower or upper boundary ("From X" or "To Y"). If both
	 * boundaries are given, both are reported; if none, the result is empty.
	 */
	public String getIntuitiveDescription()
	{
		// With localized words in braces: range 0 to 10 gives " {from} 0.0 {to} 10.0", and
		// lowBound(5) gives " {ex} 5.0".
		StringBuffer    result = new StringBuffer();
		
		if (hasLowerRestriction())
		{
			if (hasUpperRestriction())
			{
				stuffBufferWith(result, "valuerange.double.from");
			}
			else
			{
				stuffBufferWith(result, "valuerange.double.ex");
			}
			result.append(getLowerBound());
		}
		if (hasUpperRestriction())
		{
			stuffBufferWith(result, "valuerange.double.to");
			result.append(getUpperBound());
		}
		
		return result.toString();
	}
	
	
	private void stuffBufferWith(StringBuffer result, String localizationKey)
	{
		// Spaces on both sides, so every description starts with a space.
		result.append(" ");
		result.append(Localisation.getLocalizedString(localizationKey));
		result.append(" ");
	}

	
	/**
	 * @return Returns a full description, i.e. full bounds are reported, even if only one is
	 * set.
	 */
	public String getFullDescription()
	{
		StringBuffer    result = new StringBuffer();
		
		stuffBufferWith(result, "valuerange.double.from");
		result.append(getLowerBound());
		stuffBufferWith(result, "valuerange.double.to");
		result.append(getUpperBound());
		
		return result.toString();
	}
}
