/*
 * Handles a missing localization key by logging a warning and returning the key itself as the
 * fallback text.
 */
package com.pririto.base.i18n.missing;

import com.pririto.base.logging.LoggedObject;

public class LoggedMissingI18NEntryHandler extends LoggedObject implements MissingI18NEntryHandler
{
	@Override
	public String informMissingEntry(String missingKey)
	{
		getLogger().warn("I18N key not found: " + missingKey);
		return missingKey;
	}
}
