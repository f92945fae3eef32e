/*
 * Holds a fixed count of milliseconds; the static anzahl(long) returns its argument unchanged and
 * creates no instance.
 */
package com.pririto.base.datetime.type;

public class Millisekunden {

	public static final Millisekunden zero = new Millisekunden(0);

	public static long anzahl(final long anzahl) {
		return anzahl;
	}

	private final long anzahl;

	public Millisekunden(final long anzahl) {
		this.anzahl = anzahl;
	}

	public long anzahl() {
		return anzahl;
	}
}
