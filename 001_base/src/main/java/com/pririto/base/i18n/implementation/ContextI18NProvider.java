package com.pririto.base.i18n.implementation;

import com.pririto.base.i18n.I18NKey;

/**
 * <p>
 * Verwendung, wenn man in einer weiter eingeschränkten Umgebung arbeiten
 * möchte. Es muss dann nicht der volle Schlüssel für die lokalisierten Texte
 * angegeben werden, sondern nur der jeweilige Teil innerhalb des Kontextes.
 * </p>
 * 
 */
public class ContextI18NProvider
	extends DefaultI18NProvider {

	private final String contextPrefix;

	/**
	 * 
	 * @param contextPrefix
	 *            Der Kontext-Pfad.
	 */
	public ContextI18NProvider(String contextPrefix) {
		super();
		this.contextPrefix = contextPrefix;
	}

	/**
	 * <p>
	 * Der übergebene Schlüssel wird um den jeweiligen Kontext-Präfix erweitert.
	 * </p>
	 * 
	 */
	@Override
	public String getFullKeyFor(String key) {
		// Overrides the identity mapping of DefaultI18NProvider, so the inherited getI18NFor
		// builds every text on the key with the context prefix added.
		return I18NKey.appendKeyParts(contextPrefix, key);
	}

}
