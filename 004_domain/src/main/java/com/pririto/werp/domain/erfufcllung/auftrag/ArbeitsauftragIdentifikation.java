/*
 * Identifies a work order by its production number and an index within it. alsText writes it as
 * "AU-<projekt>-<index>", and aus parses that form back, returning empty for text that does not
 * start with the prefix or has fewer than three parts.
 */
package com.pririto.werp.domain.erfufcllung.auftrag;

import com.pririto.base.datatypes.collections.ArrayUtil;
import com.pririto.base.text.buffer.DirectChunkBuffer;
import com.pririto.base.text.parsing.StringChunker;
import com.pririto.werp.domain.produktion.Produktionsnummer;

import java.util.Optional;

public record ArbeitsauftragIdentifikation(Produktionsnummer projekt, int index) {
	public static final String präfix = "AU";

	public String alsText() {
		return präfix + "-" + projekt.alsText() + "-" + index;
	}

	/**
	 * Only the index, without prefix or production number, so it is unique only within one
	 * production.
	 */
	public String kurzform() {
		return String.valueOf(index);
	}

	public static Optional<ArbeitsauftragIdentifikation> aus(String text) {
		if (!text.startsWith(präfix)) {
			return Optional.empty();
		}
		String separator = "-";
		StringChunker parter = new StringChunker(text, separator);
		// The text is chunked at the separator, so the prefix, every part of the production number
		// and the index become separate parts.
		String[] parts = parter.getAllChunksAsArray();
		if (parts.length < 3) {
			return Optional.empty();
		}
		// Erst die Indexnummer:
		int index = Integer.parseInt(ArrayUtil.getLastElementOf(parts));

		// Dann der Rest:
		DirectChunkBuffer buffer = new DirectChunkBuffer(separator);
		// Skips the prefix at 0 and the index at the end and rejoins the rest with "-", so for
		// "AU-P-17-3" the index is 3 and the production number is "P-17".
		for (int i = 1; i < parts.length - 1; i++) {
			buffer.add(parts[i]);
		}

		var result = new ArbeitsauftragIdentifikation(new Produktionsnummer(buffer.asString()), index);
		return Optional.of(result);
	}
}
