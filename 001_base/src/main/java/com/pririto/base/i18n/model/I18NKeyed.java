/*
 * Marks objects that carry an I18NKey; NOT_AVAILABLE always returns I18NKey.NOT_GIVEN.
 */
package com.pririto.base.i18n.model;

import com.pririto.base.i18n.I18NKey;

public interface I18NKeyed
{
	public I18NKeyed NOT_AVAILABLE = ()-> {return I18NKey.NOT_GIVEN;};
	
	
	public I18NKey getI18NKey();
}
