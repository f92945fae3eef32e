package com.pririto.werp.domain.benutzer.speicherung;

/**
 * Signalisiert, dass hier gewolltermaßen keine Instanz von irgendwas gebaut werden kann.
 */
public class CannotInstantiate extends RuntimeException {
	
	/**
	 * A fixed value keeps the serialized form stable when the class changes.
	 */
	private static final long serialVersionUID = 8775529487183685704L;

}
