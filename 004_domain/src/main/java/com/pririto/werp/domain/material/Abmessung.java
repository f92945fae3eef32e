/*
 * Wraps a free-text size and turns it into sheet dimensions only when the text splits into exactly
 * three parts.
 */
package com.pririto.werp.domain.material;

import java.util.Optional;

public class Abmessung
{
	private final String repräsentation;

	public Abmessung(final String repräsentation)
	{
		super();
		this.repräsentation = repräsentation;
	}

	public String repräsentation()
	{
		return this.repräsentation;
	}

	public Optional<Blechabmessung> fürBlech()
	{
		if(Blechabmessung.kommtInFrageFür(this.repräsentation))
		{
			return Blechabmessung.aus(this.repräsentation);
		}

		return Optional.empty();
	}
}
