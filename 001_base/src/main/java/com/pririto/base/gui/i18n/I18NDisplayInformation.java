/*
 * Resolves title and tooltip from I18N specifications on each getter call rather than once; a
 * missing tooltip defaults to EmptyText, and the has-methods decide whether a value is worth
 * showing.
 */
package com.pririto.base.gui.i18n;

import com.pririto.base.i18n.EmptyText;
import com.pririto.base.i18n.I18NKey;
import com.pririto.base.i18n.model.I18NResolvable;
import com.pririto.base.text.Text;

public class I18NDisplayInformation implements DisplayInformation {

	private final I18NResolvable title;

	private final I18NResolvable tooltip;

	public I18NDisplayInformation(final String titleKey) {
		this(new I18NKey(titleKey), new EmptyText());
	}

	public I18NDisplayInformation(final String titleKey, final String tooltipKey) {
		this(new I18NKey(titleKey), new I18NKey(tooltipKey));
	}

	public I18NDisplayInformation(final I18NResolvable title) {
		this(title, new EmptyText());
	}

	public I18NDisplayInformation(final I18NResolvable title, final I18NResolvable tooltip) {
		this.title = title;
		this.tooltip = tooltip;
	}

	@Override
	public boolean hasTitle() {
		return title.isResolvableWithoutFallback();
	}

	@Override
	public String getTitle() {
		return title.resolvedText();
	}

	@Override
	public String getTooltip() {
		// A tooltip that would only resolve through a fallback counts as absent and becomes the
		// empty string, which hasTooltip() then checks.
		if (tooltip.isResolvableWithoutFallback()) {
			return tooltip.resolvedText();
		}
		return "";
	}

	@Override
	public boolean hasTooltip() {
		return !Text.isEmpty(getTooltip());
	}
}
