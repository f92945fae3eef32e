/*
 * Resolves the I18N title and description to plain text once, at construction, and stores only
 * those strings.
 */
package com.pririto.base.input.types.i18n;

import com.pririto.base.i18n.DirectText;
import com.pririto.base.i18n.model.I18NResolvable;
import com.pririto.base.i18n.model.I18Nable;

public class I18NValueInformation extends AbstractValueInformation {

    public I18NValueInformation(I18Nable title) {
        this(title, new DirectText(""));
    }

    public I18NValueInformation(I18Nable title, I18Nable description) {
        this(title, description, null);
    }

    public I18NValueInformation(I18Nable title, I18Nable description, I18NResolvable unit) {
        this(title, description, unit, null);
    }

    public I18NValueInformation(I18Nable title, I18Nable description, I18NResolvable unit, String helpContext) {
        super(title.resolvedText(), description.resolvedText(), null, helpContext);
        // The unit is taken only when it resolves without fallback; otherwise, or when null, it
        // stays null and hasUnit reports false.
        if ((null != unit) && unit.isResolvableWithoutFallback()) {
            setUnit(unit.resolvedText());
        }
    }
}
