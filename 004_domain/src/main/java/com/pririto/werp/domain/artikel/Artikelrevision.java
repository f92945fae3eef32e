/*
 * Integer revision counter starting at erste (0), with next, optional previous, and first/revised
 * checks.
 */
package com.pririto.werp.domain.artikel;

import java.util.Optional;

public record Artikelrevision(int nummer) {
	public final static Artikelrevision erste = new Artikelrevision(0);

	public int alsInteger() {
		return nummer();
	}

	public String alsText() {
		return String.valueOf(alsInteger());
	}

	public Artikelrevision nächste() {
		return new Artikelrevision(alsInteger()+1);
	}

	public Optional<Artikelrevision> vorhergehende() {
		// Revision 0 and any negative revision have no predecessor, so the previous revision of 1
		// is 0.
		if (alsInteger()<=0) {
			return Optional.empty();
		}
		return Optional.of(new Artikelrevision(alsInteger()-1));
	}

	public boolean istErste() {
		return erste.equals(this);
	}

	public boolean istRevisioniert() {
		return !istErste();
	}

	@Override
	public final String toString() {
		return alsText();
	}

}
