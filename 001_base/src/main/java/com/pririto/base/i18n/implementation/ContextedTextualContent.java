package com.pririto.base.i18n.implementation;

import com.pririto.base.i18n.I18NKey;
import com.pririto.base.i18n.model.TextualContent;

/**
 * <p>
 * Übernimmt die Aufgabe der Kontext-Erweiterung der Schlüssel. Es kann dann in
 * der Parent-Implementierung jederzeit von voll-qualifizierten Schlüsseln für
 * den I18N-Text ausgegangen werden. Die weiteren Operationen werden
 * durchgereicht.
 * </p>
 * 
 */
public class ContextedTextualContent
	implements TextualContent {

	/**
	 * Der Kontext-Schlüssel.
	 */
	private final I18NKey contextKey;

	/**
	 * Verwaltet die Texte und geht mit dem komplett qualifizierten Schlüssel um.
	 */
	private final TextualContent baseContent;

	/**
	 * Arbeitet als Kontext auf einem TextualContent.
	 * 
	 * @param contextKey
	 *            Der zu verwendende Pfad-Teil bei I18N-Zugriffen.
	 * @param baseContent
	 *            Die Basis-Implementierung zum Zugriff auf die Properties.
	 */
	public ContextedTextualContent(String contextKey, TextualContent baseContent) {
		// Wraps the string in an I18NKey and delegates to the other constructor.
		this(new I18NKey(contextKey), baseContent);
	}

	/**
	 * Arbeitet als Kontext auf einem TextualContent.
	 * 
	 * @param contextKey
	 *            Der zu verwendende Pfad-Teil bei I18N-Zugriffen.
	 * @param baseContent
	 *            Die Basis-Implementierung zum Zugriff auf die Properties.
	 */
	public ContextedTextualContent(I18NKey contextKey, TextualContent baseContent) {
		this.contextKey = contextKey;
		this.baseContent = baseContent;
	}

	/**
	 * Leert Caches.
	 */
	@Override
	public void clearCache() {
		// Acts on the wrapped base content, so it affects every context sharing that instance, not
		// only this one.
		this.baseContent.clearCache();
	}

	/**
	 * Verbindet den Kontext-Schlüssel mit dem übergebenen relativen Schlüssel.
	 * 
	 * @param key
	 *            der relative Schlüssel für den I18N-Text
	 * @return der erweiterte, voll-qualifizierte Schlüssel
	 */
	private String getFullContextKey(String key) {
		// The base content only ever sees the qualified key, so its caching and miss handling work
		// on full keys, never on relative ones.
		return this.contextKey.withKeyPart(key).getKey();
	}

	/**
	 * Arbeitet wie die identische Methode im Interface.
	 */
	@Override
	public String getParametrizedText(String key, Object... parameters) {
		// Only the key is qualified; the parameters are passed on unchanged.
		return this.baseContent.getParametrizedText(getFullContextKey(key),
				parameters);
	}

	/**
	 * Arbeitet wie die identische Methode im Interface.
	 */
	@Override
	public String getText(String key) {
		return this.baseContent.getText(getFullContextKey(key));
	}

	/**
	 * Arbeitet wie die identische Methode im Interface.
	 */
	@Override
	public boolean hasTextFor(String key) {
		return this.baseContent.hasTextFor(getFullContextKey(key));
	}

	/**
	 * leitet das reload durch
	 */
	@Override
	public void reload() {
		// Reloads the shared base content, which is visible through every context wrapping it.
		this.baseContent.reload();

	}

}
