/*
 * Addresses a position inside a production as the production number plus a path of positions, such
 * as [1, 2, 3] for "1.2.3". Depth, the parent position and text forms are all derived from this
 * path. Equality and hashing compare the path together with the production number's alsText rather
 * than the Produktionsnummer objects.
 */
package com.pririto.werp.domain.erfufcllung.produktion;

import com.pririto.base.datatypes.collections.iterable.TransformingIterable;
import com.pririto.base.text.transformation.Fillup;
import com.pririto.werp.domain.produktion.Produktionsnummer;

import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Function;

/**
 * Eine Position innerhalb einer Produktion als Folge absoluter Zahlenwerte
 *
 */
public class Produktionskoordinate {
	private final Produktionsnummer kontext;
	/**
	 * The list passed in is kept rather than copied, and parents created by übergeordnet share it
	 * through subList views.
	 */
	private final List<Integer> absolutePosition;

	public Produktionskoordinate(Produktionsnummer kontext, List<Integer> absolutePosition) {
		this.kontext = kontext;
		this.absolutePosition = absolutePosition;
	}

	public Produktionsnummer nummer() {
		return kontext;
	}

	/**
	 * For [1, 2, 3] this returns [1, 2]; a path of one element or an empty path has no parent, so
	 * the result is empty.
	 */
	public Optional<Produktionskoordinate> übergeordnet() {
		if (absolutePosition.size() <= 1) {
			return Optional.empty();
		}
		Produktionskoordinate result = new Produktionskoordinate(kontext,
				absolutePosition.subList(0, absolutePosition.size() - 1));
		return Optional.of(result);
	}

	/**
	 * The number of positions in the path, so [1, 2, 3] is at level 3 and a top-level position is
	 * at level 1.
	 */
	public int ebene() {
		return absolutePosition.size();
	}

	/**
	 * Each number goes through Fillup.leadingWith with a space and the given width before the
	 * numbers are joined with dots.
	 */
	public String alsSpaltentext(int spaltenbreite) {
		return alsBearbeiteterText(s -> Fillup.leadingWith(" ", spaltenbreite, s));
	}

	public String alsText() {
		return alsBearbeiteterText(Function.identity());
	}

	public Iterable<Integer> alsZahlenfolge() {
		return List.copyOf(absolutePosition);
	}

	private String alsBearbeiteterText(Function<String, String> spaltenbearbeitung) {
		// Converts each position to text, applies the given function and joins the results with
		// ".", so alsText of [1, 12] is "1.12".
		return String.join(".", new TransformingIterable<>(i -> spaltenbearbeitung.apply(String.valueOf(i)), absolutePosition));
	}

	@Override
	public int hashCode() {
		// Uses the same two values as equals, so two coordinates that compare equal also hash the
		// same.
		return Objects.hash(absolutePosition, kontext.alsText());
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		Produktionskoordinate other = (Produktionskoordinate) obj;
		return Objects.equals(absolutePosition, other.absolutePosition)
				&& Objects.equals(kontext.alsText(), other.kontext.alsText());
	}

	@Override
	public String toString() {
		return alsText();
	}
}
