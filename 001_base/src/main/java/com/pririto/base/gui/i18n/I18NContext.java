package com.pririto.base.gui.i18n;

import com.pririto.base.i18n.I18NKey;
import com.pririto.base.i18n.I18NText;
import com.pririto.base.i18n.model.I18NKeyed;
import com.pririto.base.logging.LoggedObject;

/**
 * Basis for all classes providing I18N data. Most useful in a GUI part with
 * fixed GUI model parts.
 */
public abstract class I18NContext extends LoggedObject {

	private final I18NKey i18nKeyBase;

	/**
	 * Without an argument, all keys are built on an empty base key.
	 */
	public I18NContext() {
		this("");
	}

	/**
	 * @param directKeyBase
	 *            Undecorated base key.
	 */
	public I18NContext(final String directKeyBase) {
		this(new I18NKey(directKeyBase));
	}

	/**
	 * @param keyBase
	 *            All keys will be based upon this base key.
	 */
	public I18NContext(final I18NKeyed keyBase) {
		// The base key is read once here and kept for the lifetime of this context.
		i18nKeyBase = keyBase.getI18NKey();
	}

	protected final I18NKey getI18NBase() {
		return i18nKeyBase;
	}

	/**
	 * @return The full key, with decorator.
	 */
	protected final I18NKey getFullKey(final String keyPart) {
		// Every key part is resolved relative to the base fixed at construction.
		return getI18NBase().withKeyPart(keyPart);
	}

	/**
	 * @param keyPart
	 *            Key-part from properties file.
	 */
	protected final String getTextEntry(final String keyPart) {
		// Same full key as getFullKey, resolved without format parameters.
		return getI18NBase().withKeyPart(keyPart).resolvedText();
	}

	/**
	 * @param keyPart
	 *            Key from properties file.
	 * @param parameters
	 *            Optional parameters.
	 */
	protected final String getTextEntry(final String keyPart, final Object... parameters) {
		// Parameters are passed along with the full key for resolution.
		return new I18NText(getFullKey(keyPart), parameters).resolvedText();
	}
}
