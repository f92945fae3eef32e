package com.pririto.werp.domain.material;

import com.pririto.werp.domain.artikel.Artikel;
import com.pririto.werp.domain.erfufcllung.produktion.Produktionskoordinate;

import java.math.BigDecimal;

/**
 * Einsatz einer Anzahl von Blechen eines Artikels an einer Produktionskoordinate.
 */
public record Blecheinsatz(Produktionskoordinate koordinate, Artikel<?> artikel, int anzahl, int breite, int länge,
	Masse masse)
{
	/**
	 * Liefert die Fläche einer einzelnen Einheit des betreffenden Blechs.
	 */
	public long einzelfläche()
	{
		// In the units of breite and länge, e.g. 1000 × 2000 gives 2000000.
		return this.breite * this.länge;
	}

	public long gesamtfläche()
	{
		// For example, 3 sheets of 2000000 each give 6000000.
		return this.anzahl * einzelfläche();
	}

	/**
	 * The mass is per sheet, e.g. 2500 g and anzahl 4 give 10.0 kg.
	 */
	public BigDecimal gesamtmasse()
	{
		return masse.inKilogramm()
			.multiply(BigDecimal.valueOf(anzahl));
	}
}
