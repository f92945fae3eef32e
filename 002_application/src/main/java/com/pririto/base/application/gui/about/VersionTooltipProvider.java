package com.pririto.base.application.gui.about;

import com.pririto.base.application.version.Version;
import com.pririto.base.i18n.I18NKey;

import java.text.SimpleDateFormat;

/**
 * Liefert die Informationen bezüglich des Versions-Tooltips.
 */
public class VersionTooltipProvider {

	/**
	 * Erzeugt einen Text für den Tooltip einer Applikationsversion.
	 * 
	 * @param version
	 *            Die Versionsinformation deren Daten im Tooltip angezeigt werden sollen.
	 * @return Liefert die Versionsinformationen in text form.
	 */
	protected String getTooltipFor(Version version) {
		StringBuilder result = new StringBuilder();

		// The HTML wrapper lets Swing render the bold text and the line breaks in the tooltip.
		result.append("<html><b>");
		result.append(new I18NKey("VersionTooltipProvider.build").resolvedText());
		result.append(": ");

		result.append(version.build().number());
		result.append("<br/>");

		result.append(new I18NKey("VersionTooltipProvider.builddate").resolvedText());
		result.append(": ");
		// The date is formatted as day.month.four-digit year. The formatter is local to each call,
		// so no SimpleDateFormat instance is shared.
		SimpleDateFormat format = new SimpleDateFormat("dd.MM.yyyy");
		result.append(format.format(version.build().date().toDate()));

		result.append("<br/>");
		result.append(new I18NKey("VersionTooltipProvider.commit").resolvedText());
		result.append(": ");
		result.append(version.build().commit());
		result.append("</b></html>");

		return result.toString();
	}

}
