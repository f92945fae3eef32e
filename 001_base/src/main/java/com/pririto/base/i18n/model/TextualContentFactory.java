/*
 * Produces the TextualContent for a given base name.
 */
package com.pririto.base.i18n.model;

public interface TextualContentFactory
{
	public TextualContent getTextualContent(String baseName);
}
