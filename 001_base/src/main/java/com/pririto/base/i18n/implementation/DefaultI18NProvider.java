/*
 * Builds I18NText objects from a key plus parameters, routing each key through getFullKeyFor,
 * which subclasses override.
 */
package com.pririto.base.i18n.implementation;

import com.pririto.base.i18n.I18NText;
import com.pririto.base.i18n.model.I18NProvider;
import com.pririto.base.i18n.model.I18NResolvable;

/**
 * <p>
 * Stellt das Default-Verhalten für I18NProvider dar.
 * </p>
 * 
 */
public class DefaultI18NProvider
	implements I18NProvider {

	@Override
	public I18NResolvable getI18NFor(String key, Object... parameters) {
		return new I18NText(getFullKeyFor(key), parameters);
	}

	@Override
	public String getFullKeyFor(String key) {
		// Identity mapping; ContextI18NProvider overrides this to prepend its context prefix.
		return key;
	}
}
