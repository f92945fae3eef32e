/*
 * Filters entities by a boolean condition, built from a full predicate or from a getter whose
 * result alone decides.
 */
package com.pririto.werp.engine.eingrenzung;

import java.util.function.BiPredicate;
import java.util.function.Function;

/**
 * Entwurf für eine boolean-Eingrenzung
 *
 * @param <ENTITY> Entität, welche die Bedingung erfüllen muss
 */
public class BooleanEingrenzung<ENTITY> implements Eingrenzung<ENTITY, Boolean> {

	private final String titel;

	private final BiPredicate<ENTITY, Boolean> bedingung;

	public BooleanEingrenzung(String titel, Function<ENTITY, Boolean> extraktion) {
		// The passed Boolean is ignored: a getter returning true lets the entity through for true,
		// false or null alike. A null from the getter throws a NullPointerException.
		this(titel, (a, b) -> extraktion.apply(a).booleanValue());
	}

	public BooleanEingrenzung(String titel, BiPredicate<ENTITY, Boolean> bedingung) {
		this.titel = titel;
		this.bedingung = bedingung;
	}

	@Override
	public String bezeichnung() {
		return titel;
	}

	@Override
	public boolean durchlassen(ENTITY auftrag, Boolean irrelevant) {
		return bedingung.test(auftrag, irrelevant);
	}

}
