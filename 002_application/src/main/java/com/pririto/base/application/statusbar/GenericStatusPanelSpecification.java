package com.pririto.base.application.statusbar;

/**
 * Generische Klasse für die Definition der Statusinformation des Statuspanels.
 */
public class GenericStatusPanelSpecification implements
		StatusPanelSpecification {

	/**
	 * Stored and handed out unchanged; the type does not limit it to status panel classes.
	 */
	private final Class<? extends Object> statusPanelClass;

	private final int width;

	private final int position;

	private final String identifier;

	private final int internalPostion;

	/**
	 * Standardkonstruktor.
	 * @param identifier frei wählbarer Identifikator für das {@link StatusPanel}.
	 * @param statusPanelClass Wert für {@link #getStatusPanelClass()}.
	 * @param position Position der Kategorie - z.B. {@link Orientation#LEFT}
	 * @param internalPostion Position des Statuspanels innerhalb seiner Kategorie.
	 * @param width Breite des Statuspanels
	 */
	public GenericStatusPanelSpecification(final String identifier,
			final Class<? extends Object> statusPanelClass, final int position,
			final int internalPostion, final int width) {
		// No argument is checked: null identifier or class and negative width or positions are
		// kept as given.
		this.identifier = identifier;
		this.statusPanelClass = statusPanelClass;
		this.internalPostion = internalPostion;
		this.position = position;
		this.width = width;
	}

	@Override
	public String getIdentifier() {
		return this.identifier;
	}

	@Override
	public int getInternalPostion() {
		return this.internalPostion;
	}

	@Override
	public int getPosition() {
		return this.position;
	}

	@Override
	public int getWidth() {
		return this.width;
	}

	@Override
	public Class<? extends Object> getStatusPanelClass() {
		return this.statusPanelClass;
	}

}
