package com.pririto.base.i18n;

import com.pririto.base.i18n.model.TextualContent;
import com.pririto.base.system.Base;

/**
 * Ein Objekt, das seine Locale-abhaengigen Texte ueber den aktuellen TextualContent abrufen kann.
 */
public abstract class I18NObject
{
	protected I18NObject ()
	{
		
	}

	/**
	 * @return den aktuellen TextualContent
	 */
	protected final TextualContent getTextContent ()
	{
		// Looked up on every call, so content replaced in Base is picked up.
		return Base.getTextContent();
	}
	
	
	/**
	 * @return den aktuellen TextualContent
	 */
	protected final TextualContent getI18N ()
	{
		return getTextContent();
	}
	
}
