package com.pririto.base.i18n;

import com.pririto.base.i18n.model.I18NResolvable;

import java.text.MessageFormat;
import java.util.Arrays;

/**
 * Ein Text, der bei seiner Erzeugung direkt übergeben wird und nicht
 * lokalisiert wird. Stellt nur die Parametereigenschaften zur Verfügung.
 */
public class DirectText implements I18NResolvable
{
	private final String text;
	private final Object[] parameters;

	public DirectText (String text)
	{
		// No parameters: placeholders such as {0} remain in the output unchanged.
		this(text, new Object[0]);
	}

	public DirectText (String text, Object... parameters)
	{
		this.text = text;
		this.parameters = parameters;
	}

	@Override
	public boolean isI18Ned ()
	{
		return false;
	}

	@Override
	public I18NResolvable withKeyPart (String keyPart)
	{
		// Key parts do not apply to a direct text, so the same instance is returned.
		return this;
	}

	@Override
	public I18NKey getI18NKey ()
	{
		// The text itself serves as the key. A null text makes the I18NKey constructor throw
		// IllegalArgumentException.
		return new I18NKey(text);
	}

	public String text()
	{
		return resolvedText();
	}

	@Override
	public String resolvedText ()
	{
		if (null == text)
		{
			// A null text resolves to an empty string, not "null".
			return "";
		}
		// Quotes survive: "it's {0}" with parameter 5 gives "it's 5". Braces still act as
		// placeholders.
		return MessageFormat.format(doubleAllSingleQuotes(text), parameters);
	}

	public DirectText withNewParameters (Object... newParameters)
	{
		return new DirectText(text, newParameters);
	}

	/**
	 * {@link MessageFormat} behandelt einzelne Apostrophe als Quoting-Zeichen,
	 * daher werden sie verdoppelt, um sie im Text zu erhalten.
	 * 
	 * @param s Eingabetext
	 * @return Text mit verdoppelten Apostrophen
	 */
	private String doubleAllSingleQuotes(String s)
	{
		return s.replace("'", "''");
	}

	@Override
	public Iterable<Object> getParameters ()
	{
		return Arrays.asList(parameters);
	}

	@Override
	public boolean isResolvableWithoutFallback ()
	{
		return true;
	}
	
	@Override
	public String toString ()
	{
		return resolvedText();
	}
}
