package com.pririto.werp.domain.kommentar;

import com.pririto.base.io.reader.LinesOf;
import com.pririto.werp.domain.erfufcllung.erfufcllender.Erfufcllender;

import java.time.LocalDateTime;
import java.util.stream.Stream;

/**
 * Ein Kommentar ist ein Text, der im Zusammenhang mit einer bestimmten Entität steht.
 * Er wurde von einer bestimmten Person zu einem bestimmten Zeitpunkt geschrieben.
 */
public record Kommentar(Kommentarkontext kontext, Erfufcllender autor, LocalDateTime zeitpunkt, String text)
{
	/**
	 * Returns a fresh stream on each call, so it can be called again after a stream was consumed.
	 */
	public Stream<String> textZeilenweise()
	{
		return LinesOf.string(text)
			.stream();
	}
}
