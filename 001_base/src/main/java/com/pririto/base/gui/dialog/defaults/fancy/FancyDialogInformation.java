package com.pririto.base.gui.dialog.defaults.fancy;

/**
 * Supplies the texts and type for FancyDialog. Null or empty details leave out the expandable
 * section, and the details text goes through Markup.toHTML.
 */
public interface FancyDialogInformation
{
	/**
	 * Wird der Dialogtyp zurückgeliefert.
	 *
	 * @return der jeweilige DialogType
	 */
	public DialogType getType();

	/**
	 * Wird der Dialog-Titel zurückgeliefert.
	 *
	 * @return Dialog-Titel
	 */
	public String getTitle();

	/**
	 * Wird die Fehlerbeschreibung zurückgeliefert.
	 *
	 * @return Fehlerbeschreibung
	 */
	public String getHeadline();

	/**
	 * Wird die Fehlermeldung zurückgeliefert.
	 *
	 * @return Fehlermeldung
	 */
	public String getMessage();

	/**
	 * Wird der aufklappbare Text zurückgeliefert.
	 *
	 * @return aufklappbarer Text
	 */
	public String getDetails();
}
