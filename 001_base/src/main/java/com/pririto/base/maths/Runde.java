package com.pririto.base.maths;

/**
 * {@link Runde} ist für das Runden von double-Zahlen zustädnig.
 * 
 * Achtung: Diese Klasse sollte möglicherweise optimiert werden. Gegebenenfalls
 * lohnt der Com-Faktor mit beliebigen Datentypen: <code>BigDecimal#setScale(int)</code>
 */
public final class Runde {

	private final double zahl;

	private Runde(double zahl) {
		super();
		this.zahl = zahl;
	}

	/**
	 * Erstellt ein neues {@link Runde}-Objekt aus der übergebenen zahl.
	 * 
	 * @param zahl Die zu rundende Zahl.
	 */
	public static Runde zahl(double zahl) {
		return new Runde(zahl);
	}

	/**
	 * Rundet die Zahl auf die übergebene Anzahl nachkommastellen.
	 * 
	 * @param anzahl Die Anzahl der Nachkommastellen die übrig bleiben sollen.
	 * @return Die gerundete Zahl.
	 */
	public double aufNachkommastellen(int anzahl) {
		// A negative anzahl rounds to tens, hundreds and so on.
		final double faktor = Math.pow(10, anzahl);
		// Math.round rounds halves toward positive infinity: 3.14159 with 2 places becomes
		// 314.159, then 314, then 3.14. Products beyond the long range saturate.
		final long gerundet = Math.round(this.zahl * faktor);

		return gerundet / faktor;
	}
}
