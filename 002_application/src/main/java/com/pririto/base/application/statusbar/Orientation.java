package com.pririto.base.application.statusbar;

/**
 * Unterteilung der Statuspanelpostionen.
 */
public enum Orientation {
	/**
	 * Linke Statuspanels.
	 */
	LEFT("left", "WEST", 5),

	/**
	 * Zentrale Statuspanels.
	 */
	CENTER("center", "CENTER", 10),

	/**
	 * Rechte Statuspanels.
	 */
	RIGHT("right", "EAST", 15);

	private final int position;

	private String representation;
	
	private String anchor;

	/**
	 * Ascending order of these position values puts LEFT before CENTER before RIGHT, with gaps
	 * between them.
	 */
	private Orientation(final String representation, final String anchor, final int position) {
		this.position = position;
		this.representation = representation;
		this.anchor = anchor;
	}
	
	/**
	 * @return position
	 */
	public int getPosition() {
		return this.position;
	}
	
	/**
	 * @param value Name der zu prüfenden Orientierung.
	 * @return Die Orientierung der ein Name zugewiesen ist, ansonsten ein Fehler.
	 */
	public static Orientation getOrientation(final String value) {
		// Matching is case-insensitive against "left", "center" or "right", not the constant name
		// or anchor; a null value throws NullPointerException.
		for (final Orientation orientation : Orientation.values()) {
			if (value.equalsIgnoreCase(orientation.getRepresentation())) {
				return orientation;
			}
		}
		
		throw new IllegalArgumentException("Keine Orientierung für " + value + " gefunden.");
	}

	private String getRepresentation() {
		return this.representation;
	}

	public String getAnchor() {
		return this.anchor;
	}
}
