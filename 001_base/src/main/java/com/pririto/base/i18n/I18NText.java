package com.pririto.base.i18n;

import com.pririto.base.datatypes.collections.CollectionUtil;
import com.pririto.base.i18n.model.I18NResolvable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Ein I18ned Text, der ein {@link I18NKey} verwendet, und sich dadurch lokalisieren laesst.
 */
public class I18NText implements I18NResolvable
{
	private final I18NKey key;
	private final List<Object> parameters;

	/**
	 * @param i18NKey Basisschluessel
	 * @param parameters Parameter
	 */
	public I18NText (String i18NKey, Object... parameters)
	{
		this(new I18NKey(i18NKey), parameters);
	}

	/**
	 * @param key {@link I18NKey}
	 * @param parameters Parameter
	 */
	public I18NText(I18NKey key, Object... parameters)
	{
		this(key, Arrays.asList(parameters));
	}

	/**
	 * @param key {@link I18NKey}
	 * @param parameters {@link Iterable} mit den Parametern
	 */
	public I18NText (I18NKey key, Iterable<Object> parameters)
	{
		this.key = key;
		this.parameters = new ArrayList<Object>();
		// Parameters are copied, so later changes to the passed Iterable do not affect this text.
		CollectionUtil.addAll(this.parameters, parameters);
	}

	@Override
	public boolean isI18Ned ()
	{
		return true;
	}

	@Override
	public Iterable<Object> getParameters ()
	{
		// Returns a copy, so callers cannot change the stored parameters.
		return new ArrayList<Object>(this.parameters);
	}

	private Object[] getParametersAsArray ()
	{
		return this.parameters.toArray(new Object[parameters.size()]);
	}

	@Override
	public I18NKey getI18NKey ()
	{
		return this.key;
	}

	@Override
	public String resolvedText ()
	{
		// Parameters that are I18NResolvable are resolved by I18NKey before formatting.
		return getI18NKey().getResolvedText(getParametersAsArray());
	}

	@Override
	public I18NResolvable withKeyPart (String keyPart)
	{
		// Keeps the parameters and extends the key, so key "a" with part "b" gives "a.b".
		return new I18NText(I18NKey.appendKeyParts(getI18NKey().getKey(), keyPart),
				getParametersAsArray());
	}
	
	@Override
	public boolean isResolvableWithoutFallback ()
	{
		return getI18NKey().isResolvableWithoutFallback();
	}
	
	@Override
	public String toString ()
	{
		return resolvedText();
	}

}
