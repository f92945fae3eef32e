/*
 * Turns a LocalDate into German display text, either as a fixed date or as a phrase relative to
 * today from the injected Clock. Tagesgenau works at day precision and Wochengenau at
 * calendar-week precision. Each offers an absolute, a relative and a combined form, which appends
 * the relative phrase in parentheses.
 */
package com.pririto.werp.gui.widget.generic;

import java.time.Clock;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.Locale;

public class Datumsangabe {
	public static class Tagesgenau {
		private static final DateTimeFormatter pattern = DateTimeFormatter.ofPattern("dd.MM.yyyy", Locale.GERMAN);
		private final Clock zeitgeber;

		public Tagesgenau(Clock zeitgeber) {
			this.zeitgeber = zeitgeber;
		}

		public String absolut(LocalDate datum) {
			return pattern.format(datum);
		}

		public String relativ(LocalDate datum) {
			LocalDate jetzt = LocalDate.now(zeitgeber);
			// Positive when datum lies after today. For example, today the 10th and datum the 13th
			// give 3, so "in 3 Tagen"; only 0, 1 and -1 get words of their own.
			long relativeTage = ChronoUnit.DAYS.between(jetzt, datum);
			if (relativeTage == 0) { return "heute"; }
			if (relativeTage == 1) { return "morgen"; }
			if (relativeTage == -1) { return "gestern"; }
			if (relativeTage > 0) {
				return "in " + relativeTage + " Tagen";
			}
			if (relativeTage < 0) {
				return "vor " + Math.abs(relativeTage) + " Tagen";
			}
			return "FEHLER";
		}

		public String absolutUndRelativ(LocalDate datum) {
			return absolut(datum) + " (" + relativ(datum) + ")";
		}
	}

	public static class Wochengenau {
		/**
		 * ww and YYYY are the week-based week and year of the German locale, so a date near the
		 * turn of the year can print with the neighbouring year.
		 */
		private static final DateTimeFormatter pattern = DateTimeFormatter.ofPattern("ww/YYYY", Locale.GERMANY);
		private final Clock zeitgeber;

		public Wochengenau(Clock zeitgeber) {
			this.zeitgeber = zeitgeber;
		}

		public String absolut(LocalDate datum) {
			return "KW" + pattern.format(datum);
		}

		public String relativ(LocalDate datum) {
			// Both dates move to the Monday of their own week before counting. A Sunday and the
			// following Monday, one day apart, therefore give 1 and "nächste Woche".
			LocalDate jetzt = LocalDate.now(zeitgeber).with(DayOfWeek.MONDAY);
			long relativeWochen = ChronoUnit.WEEKS.between(jetzt, datum.with(DayOfWeek.MONDAY));
			if (relativeWochen == 0) { return "diese Woche"; }
			if (relativeWochen == 1) { return "nächste Woche"; }
			if (relativeWochen == -1) { return "letzte Woche"; }
			if (relativeWochen > 0) {
				return "in " + relativeWochen + " Wochen";
			}
			if (relativeWochen < 0) {
				return "vor " + Math.abs(relativeWochen) + " Wochen";
			}
			return "FEHLER";
		}

		public String absolutUndRelativ(LocalDate datum) {
			return absolut(datum) + " (" + relativ(datum) + ")";
		}
	}

}
