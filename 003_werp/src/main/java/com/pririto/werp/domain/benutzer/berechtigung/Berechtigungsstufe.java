/*
 * Maps user levels to sets of granted and forbidden rights. Each constant gets its sets from a
 * `Berechtigungen` value built at enum initialisation. That value is built by copying the shared
 * empty `keine` instance and adding rights. The constructor then stores the allowed and forbidden
 * lists, which the accessors hand out.
 */
package com.pririto.werp.domain.benutzer.berechtigung;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public enum Berechtigungsstufe {
	
	/**
	 * `administrator` and `entwickler` both use `administrationszugang()`, which adds nothing to
	 * `anwendungszugang()`, so all three levels grant the same three rights.
	 */
	anwender("Anwender",
			anwendungszugang()),

	administrator("Administrator",
			administrationszugang()),

	entwickler("Entwickler",
			administrationszugang())

	;
	
	
	private static Berechtigungen anwendungszugang() {
		// Starts from the shared empty `keine` instance. `mit` works on a copy, so `keine` itself
		// stays empty.
		return 	Berechtigungen.keine.mit(
						Berechtigung.anmelden,
						Berechtigung.anmeldenAufAdminoberfläche,
						Berechtigung.menüDerAdminoberfläche);
	}

	private static Berechtigungen administrationszugang() {
		// Calling `mit()` with no arguments just returns a fresh copy holding the same rights.
		return anwendungszugang().mit();
	}
	
	
	
	/**
	 * Value-like builder: each `mit` returns a new instance and leaves the receiver unchanged.
	 */
	private static class Berechtigungen {
		public static final Berechtigungen keine = new Berechtigungen();
		
		private final List<Berechtigung> erlaubt = new ArrayList<>();
		private final List<Berechtigung> nichtErlaubt = new ArrayList<>();
		
		public Berechtigungen() {
			// nur leere Instazen.
		}
		
		public Berechtigungen mit(Berechtigung... berechtigungen) {
			return mit(Arrays.asList(berechtigungen));
		}
		
		/**
		 * Each right is appended to `erlaubt` and taken out of `nichtErlaubt`, so a right cannot
		 * end up in both lists. Adding the same right twice lists it twice in `erlaubt`.
		 */
		public Berechtigungen mit(Iterable<Berechtigung> berechtigungen) {
			Berechtigungen result = copy();
			for (Berechtigung each : berechtigungen) {
				result.erlaubt.add(each);
				result.nichtErlaubt.remove(each);
			}
			return result;
		}

		private Berechtigungen copy() {
			Berechtigungen result = new Berechtigungen();
			result.erlaubt.addAll(erlaubt);
			result.nichtErlaubt.addAll(nichtErlaubt);
			return result;
		}
		
		public Iterable<Berechtigung> erlaubt() {
			return erlaubt;
		}
		
		/**
		 * Only `mit` changes the lists, and it never adds to `nichtErlaubt`, so this list is empty
		 * for every level.
		 */
		public Iterable<Berechtigung> nichtErlaubt() {
			return nichtErlaubt;
		}
	}
	
	
	
	
	
	
	private final String bezeichnung;
	
	private final Iterable<Berechtigung> berechtigungen;

	private final Iterable<Berechtigung> verbote;
	
	/**
	 * Unpacks the builder into its two lists; the builder itself is not kept.
	 */
	private Berechtigungsstufe(final String bezeichnung, final Berechtigungen berechtigungen) {
		this(bezeichnung, berechtigungen.erlaubt(), berechtigungen.nichtErlaubt());
	}
	
	private Berechtigungsstufe(final String bezeichnung, final Iterable<Berechtigung> berechtigungen, final Iterable<Berechtigung> verbote) {
		this.bezeichnung = bezeichnung;
		this.berechtigungen = berechtigungen;
		this.verbote = verbote;
	}
	
	public String bezeichnung() {
		return this.bezeichnung;
	}

	public Iterable<Berechtigung> erlaubnisse() {
		return this.berechtigungen;
	}
	
	public Iterable<Berechtigung> verbote() {
		return this.verbote;
	}
}
