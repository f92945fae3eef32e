/*
 * Parses a sheet size text into thickness, width and length: kommtInFrageFür checks that there are
 * three chunks, and aus then reads them in that order.
 */
package com.pririto.werp.domain.material;

import com.pririto.base.logging.LoggedObject;
import com.pririto.base.text.parsing.StringChunker;

import java.util.Optional;

/**
 * Abmessungen bei einem Blech, die aus Dicke sowie Breite und Länge bestehen.
 */
public class Blechabmessung
{
	public static boolean kommtInFrageFür(final String text)
	{
		final StringChunker parts = teileVon(text);
		return 3 == parts.getAllChunksAsArray().length;
	}

	public static Optional<Blechabmessung> aus(final String text)
	{
		final StringChunker parts = teileVon(text);

		// Thickness stays text and is never checked as a number; chunks "2", "1000" and "2000"
		// give thickness "2", width 1000 and length 2000.
		final Blechdicke dicke = new Blechdicke(parts.next().trim());
		try
		{
			final int breite = Integer.parseInt(parts.next().trim());
			final int länge = Integer.parseInt(parts.next().trim());

			return Optional.of(new Blechabmessung(dicke, breite, länge));
		}
		catch(final NumberFormatException e)
		{
			// Non-numeric width or length is logged with the whole text and reported as empty.
			LoggedObject.getStaticLogger().error("Fehlerhafte Blech-Abmessung: " + text);
			return Optional.empty();
		}
	}

	private static StringChunker teileVon(final String text)
	{
		// Both public methods chunk the same way, so the count checked in kommtInFrageFür matches
		// the chunks that aus consumes.
		final StringChunker parts = new StringChunker(text, "x-");
		parts.setCanReturnNull(false);
		return parts;
	}

	public static record Blechdicke(String bezeichnung)
	{
	}

	private final Blechdicke dicke;
	private final int breite;
	private final int länge;

	public Blechabmessung(Blechdicke dicke, int breite, int länge)
	{
		super();
		this.dicke = dicke;
		this.breite = breite;
		this.länge = länge;
	}

	public Blechdicke dicke()
	{
		return this.dicke;
	}

	public int breite()
	{
		return this.breite;
	}

	public int länge()
	{
		return this.länge;
	}
}
