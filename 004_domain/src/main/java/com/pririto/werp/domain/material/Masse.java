/*
 * Holds a mass as whole grams; kilogram text is converted to grams on input, and the value is
 * given back in decimal kilograms on output. Equality and hashing use the gram count alone.
 */
package com.pririto.werp.domain.material;

import com.pririto.base.logging.LoggedObject;

import java.math.BigDecimal;
import java.math.MathContext;
import java.util.Objects;
import java.util.Optional;

/**
 * Masse von Objekten mit der maximalen Genauigkeit: Gramm
 */
public class Masse
{
	public static final BigDecimal kilo = BigDecimal.valueOf(1000);

	public static final Masse keine = new Masse(0);

	public static Optional<Masse> ausKilogrammangabe(final String angabe)
	{
		try
		{
			// Accepts a decimal comma: "1,5" becomes 1.5, and times 1000 that gives 1500 g;
			// longValue drops fractions of a gram, so "0,0015" gives 1 g.
			final BigDecimal wert = new BigDecimal(angabe.replace(',', '.'), MathContext.DECIMAL128);
			final BigDecimal inGramm = wert.multiply(kilo);
			final Masse result = new Masse(inGramm.longValue());
			return Optional.of(result);
		}
		catch(final NumberFormatException e)
		{
			LoggedObject.getStaticLogger().error("Kann " + angabe + " nicht als Masse interpretieren.", e);
			return Optional.empty();
		}
	}

	private final long gramm;

	public Masse(long gramm)
	{
		super();
		this.gramm = gramm;
	}

	/**
	 * Liefert diese Masse in Gramm
	 */
	public long inGramm()
	{
		return gramm;
	}

	/**
	 * Liefert diese Masse in Kilogramm mit Nachkommastellen
	 */
	public BigDecimal inKilogramm()
	{
		// Dividing by 1000 always gives a terminating decimal, so the plain divide cannot throw;
		// 1500 g gives 1.5.
		return BigDecimal.valueOf(gramm)
			.divide(kilo);
	}

	@Override
	public int hashCode()
	{
		return Objects.hash(gramm);
	}

	@Override
	public boolean equals(Object obj)
	{
		if(this == obj)
		{
			return true;
		}
		if(obj == null)
		{
			return false;
		}
		// Instances of subclasses are never equal to a Masse, even when they hold the same grams.
		if(getClass() != obj.getClass())
		{
			return false;
		}
		final Masse other = (Masse)obj;
		return gramm == other.gramm;
	}

	@Override
	public String toString()
	{
		return "Masse [kilogramm=" + inKilogramm() + "]";
	}
}
