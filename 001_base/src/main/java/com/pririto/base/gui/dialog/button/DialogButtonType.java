package com.pririto.base.gui.dialog.button;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Liste aller Button-Typen, die in Dialogen genutzt werden.
 */
public enum DialogButtonType {
	/**
	 * Bestätigungsbutton, nicht zwingend erforderlich.
	 */
	COMMIT_BUTTON(0, false),

	/**
	 * Optionaler Button, nicht zwingend erforderlich.
	 */
	OPTIONAL_BUTTON(1, false),

	/**
	 * Abbruchbutton, zwingend erforderlich.
	 */
	CANCEL_BUTTON(2, true),

	/**
	 * Schließen-Button, zwingend erforderlich.
	 */
	CLOSE_BUTTON(3, true);

	private final boolean required;
	/**
	 * Sets the position in the panel independently of the order in which the constants are
	 * declared.
	 */
	private final int orderIndex;

	private DialogButtonType(final int orderIndex, final boolean required) {
		this.orderIndex = orderIndex;
		this.required = required;
	}

	/**
	 * Gibt an, ob ein Button dieses Typs als benötigter Button zählt.
	 * 
	 * @return Ob dieser Button zwingend in einem Dialog vorhanden sein muss.
	 */
	public boolean isRequired() {
		return this.required;
	}

	/**
	 * @return Liste aller Typen {@link DialogButtonType} in der durch
	 *         {@link #naturalComparator()} festgelegten natürlichen Reihenfolge.
	 */
	public static Iterable<DialogButtonType> inOrder() {
		final List<DialogButtonType> result = new ArrayList<DialogButtonType>();
		Collections.addAll(result, DialogButtonType.values());
		// Sorting by orderIndex keeps this order stable even if the constants are reordered.
		Collections.sort(result, DialogButtonType.naturalComparator());
		return result;
	}

	/**
	 * @return Comparator, der die Typen nach ihrem Ordnungsindex sortiert.
	 */
	public static Comparator<DialogButtonType> naturalComparator() {
		// The subtraction cannot overflow while the indices stay small; with 0 to 3, the results
		// range from -3 to 3.
		return (DialogButtonType o1, DialogButtonType o2) -> o1.orderIndex
				- o2.orderIndex;
	}
}
