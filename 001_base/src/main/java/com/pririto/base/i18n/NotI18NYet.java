package com.pririto.base.i18n;

import com.pririto.base.i18n.model.I18NResolvable;

/**
 * Ein noch nicht lokalisierter Text, der alle Aufrufe an einen {@link DirectText}
 * weiterreicht. {@link #isI18Ned()} liefert daher <code>false</code>.
 */
public class NotI18NYet implements I18NResolvable
{
	/**
	 * Everything delegates to DirectText, so the text is shown as given with only its parameters
	 * filled in.
	 */
	private final DirectText text;

	public NotI18NYet(String text, Object... parameters) {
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
		// Returns the inner DirectText itself, not a NotI18NYet.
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
