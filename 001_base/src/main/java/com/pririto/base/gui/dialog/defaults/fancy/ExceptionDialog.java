package com.pririto.base.gui.dialog.defaults.fancy;

import com.pririto.base.i18n.NotI18NYet;
import com.pririto.base.i18n.model.I18NResolvable;

/**
 * Unser Standard-Exception-Dialog.
 *
 */
public class ExceptionDialog
{
	/**
	 * Öffnet einen Exception-Dialog für die übergebene Exception.
	 *
	 * @param e          Exception, die zu melden ist.
	 * @param message    Klartext-Beschreibung des Problems.
	 */
	public void showFor(final Exception e, final I18NResolvable message)
	{
		// The provider sets the title "Programmfehler" and the ERROR type. show() returns only
		// after the dialog stops being visible.
		final ExceptionTextProvider textProvider = new ExceptionTextProvider(e, message);
		final FancyDialog dialog = new FancyDialog(textProvider);
		dialog.show();
	}

	/**
	 * Delegiert an {@link #showFor(Exception, I18NResolvable)}
	 *
	 * @param e        Exception, die zu melden ist.
	 * @param message  Klartext-Beschreibung des Problems.
	 */
	public void showFor(final Exception e, final String message)
	{
		// The plain message is wrapped in NotI18NYet so both overloads build the same dialog.
		showFor(e, new NotI18NYet(message));
	}
}
