/*
 * Formats a LocalDate as a full localized text (FormatStyle.FULL) using the formatter's default
 * locale.
 */
package com.pririto.werp.domain.anzeige;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.FormatStyle;

public final class DatumAnzeigen {
	private DatumAnzeigen() {
	}

	public static String menschenlesbar(LocalDate datum) {
		DateTimeFormatter format = DateTimeFormatter.ofLocalizedDate(FormatStyle.FULL);
		return format.format(datum);
	}
}
