package com.pririto.base.i18n.model;

/**
 * Pairs a key with its parameters. resolvedText may give a fallback, so use
 * isResolvableWithoutFallback where a real translation is required.
 */
public interface I18NResolvable extends I18NKeyed, I18Nable
{
	public boolean isI18Ned();
	
	
	/**
	 * 
	 * @return True if and only if this key has a resolvable form of all placeholders / direct parts,
	 * besides the base prefix, specified, i.e.
	 * <code>"foo.bar.baz"</code> -> 2 resolvable pieces: <code>"foo", "bar"</code>
	 */
	public boolean isResolvableWithoutFallback();
	

	/**
	 * @see com.pririto.base.i18n.model.I18Nable#resolvedText()
	 */
	public String resolvedText();
	
	
	public I18NResolvable withKeyPart(String key);
	
	public Iterable<Object> getParameters();
}
