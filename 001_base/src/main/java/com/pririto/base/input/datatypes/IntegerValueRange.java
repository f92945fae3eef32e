package com.pririto.base.input.datatypes;

import com.pririto.base.input.i18n.Localisation;

/**
 * Does not implement ValueBound, whose range check takes a Double.
 */
public class IntegerValueRange
{
	/**
	 * This equals Integer.MIN_VALUE, so the default range covers every int.
	 */
	public static final int    LOWEST_BOUND = -Integer.MAX_VALUE - 1;
	public static final int    UPMOST_BOUND =  Integer.MAX_VALUE;
	public static final int    DEFAULT_LOWER_BOUND = LOWEST_BOUND;
	public static final int    DEFAULT_UPPER_BOUND = UPMOST_BOUND;
	
	
	public static IntegerValueRange fullBounds(int low, int high)
	{
		return new IntegerValueRange(low, high);
	}

	
	public static IntegerValueRange lowBound(int low)
	{
		return new IntegerValueRange(low);
	}
	
	
	public static IntegerValueRange highBound(int high)
	{
		return new IntegerValueRange(DEFAULT_LOWER_BOUND, high);
	}
	
	
	public static IntegerValueRange zeroToBound(int high)
	{
		return new IntegerValueRange(0, high);
	}
	
	
	private final int lowerBound;
	private final int upperBound;
	
	
	public IntegerValueRange()
	{
		this(DEFAULT_LOWER_BOUND, DEFAULT_UPPER_BOUND);
	}

	
	public IntegerValueRange(int lowerBound)
	{
		this(lowerBound, DEFAULT_UPPER_BOUND);
	}
	
	
	public IntegerValueRange(int lowerBound, int upperBound)
	{
		this.lowerBound = lowerBound;
		this.upperBound = upperBound;
	}
	
	
    public boolean isValueInRange(int value)
	{
		// Both ends are inclusive.
		return ((value >= getLowerBound()) && (value <= getUpperBound()));
	}
	
	
	public int getLowerBound()
	{
		return lowerBound;
	}

	
	public int getUpperBound()
	{
		return upperBound;
	}
	
	
	public boolean hasLowerRestriction()
	{
		// Only Integer.MIN_VALUE counts as unrestricted, so lowBound(Integer.MIN_VALUE) is
		// described like the default range.
		return getLowerBound() > LOWEST_BOUND;
	}
	
	
	public boolean hasUpperRestriction()
	{
		return getUpperBound() < UPMOST_BOUND;
	}

	
	/**
	 * @return Returns the full representation of this range.
	 * @see java.lang.Object#toString()
	 */
	@Override
    public String toString()
	{
		// For example, fullBounds(1, 100) gives "[1; 100]".
		StringBuilder buffer = new StringBuilder();
		buffer.append("[");
		buffer.append(getLowerBound());
		buffer.append("; ");
		buffer.append(getUpperBound());
		buffer.append("]");
		
		return buffer.toString();
	}


	
	
	
	/**
	 * @return Returns the most intuitive description.
	 * In detail: If exactly one bound restriction is set, it will only report 
	 * a lower or upper boundary ("From X" or "To Y"). If both
	 * boundaries are given, both are reported; if none, the result is empty.
	 */
	public String getIntuitiveDescription()
	{
		// With localized words in braces: fullBounds(1, 100) gives " {from} 1 {to} 100",
		// lowBound(5) gives " {ex} 5", and the default range gives "".
		StringBuffer    result = new StringBuffer();
		
		if (hasLowerRestriction())
		{
			if (hasUpperRestriction())
			{
				stuffBufferWith(result, "valuerange.integer.from");
			}
			else
			{
				stuffBufferWith(result, "valuerange.integer.ex");
			}
			result.append(getLowerBound());
		}
		if (hasUpperRestriction())
		{
			stuffBufferWith(result, "valuerange.integer.to");
			result.append(getUpperBound());
		}
		
		return result.toString();
	}


	/**
	 * @return Returns a full description, i.e. full bounds are reported, even if only one is
	 * set.
	 */
	public String getFullDescription()
	{
		StringBuffer    result = new StringBuffer();
		
		stuffBufferWith(result, "valuerange.integer.from");
		result.append(getLowerBound());
		stuffBufferWith(result, "valuerange.integer.to");
		result.append(getUpperBound());
		
		return result.toString();
	}

	

	
	private void stuffBufferWith(StringBuffer result, String localizationKey)
	{
		result.append(" ");
		result.append(Localisation.getLocalizedString(localizationKey));
		result.append(" ");
	}
}
