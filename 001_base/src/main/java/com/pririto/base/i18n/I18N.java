package com.pririto.base.i18n;

import com.pririto.base.i18n.model.I18NResolvable;

/**
 * Ein Text, der alle Aufrufe an einen {@link DirectText} weiterreicht.
 */
public class I18N implements I18NResolvable
{
	/**
	 * Every method delegates, so isI18Ned is false and resolution never consults the text content.
	 */
	private final DirectText text;

	/**
	 * @param text Der Text
	 * @param parameters Parameter des Textes
	 */
	public I18N(String text, Object... parameters) {
		this.text = new DirectText(text, parameters);
    }
	
	/**
	 * @return der I18N-Key
	 */
	public I18NKey getKey()
	{
		return getI18NKey();
	}
	
	/**
	 * @return Der interpretierte Text
	 */
	public String text()
	{
		return resolvedText();
	}

	@Override
	public I18NResolvable withKeyPart (String keyPart)
	{
		// Returns the inner DirectText itself, not an I18N wrapper.
		return text.withKeyPart(keyPart);
	}

	@Override
	public I18NKey getI18NKey ()
	{
		return text.getI18NKey();
	}

	@Override
	public Iterable<Object> getParameters ()
	{
		return text.getParameters();
	}

	@Override
	public String resolvedText ()
	{
		return text.resolvedText();
	}

	@Override
	public boolean isI18Ned ()
	{
		return text.isI18Ned();
	}
	
	@Override
	public boolean isResolvableWithoutFallback ()
	{
		return text.isResolvableWithoutFallback();
	}
	
	@Override
	public String toString ()
	{
		return text.toString();
	}
}
