/*
 * Derives a title and a tooltip from one base text: the base is extended once with the key part
 * "title" and once with "tooltip", and both results go to I18NDisplayInformation.
 */
package com.pririto.base.gui.i18n;

import com.pririto.base.i18n.I18NText;
import com.pririto.base.i18n.model.I18NResolvable;

public class DefaultI18NDisplayInformation extends I18NDisplayInformation {

	private static final String TITLE_APPENDIX = "title";
	private static final String TOOLTIP_APPENDIX = "tooltip";

	public DefaultI18NDisplayInformation(final String baseKey, final Object... parameters) {
		this(new I18NText(baseKey, parameters));
	}

	public DefaultI18NDisplayInformation(final I18NResolvable baseSpecification) {
		super(baseSpecification.withKeyPart(TITLE_APPENDIX), baseSpecification.withKeyPart(TOOLTIP_APPENDIX));
	}
}
