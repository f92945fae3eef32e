/*
 * Builds value information from one base I18N specification. The title, description and unit keys
 * are derived with withKeyPart and the fixed parts below, then handed to I18NValueInformation,
 * which resolves them to text at construction.
 */
package com.pririto.base.input.types.i18n;

import com.pririto.base.i18n.I18NText;
import com.pririto.base.i18n.model.I18NResolvable;

/**
 * Simple {@link I18NValueInformation} based on a given parameters for the title, description and unit keys.
 */
public class DefaultI18NValueInformation extends I18NValueInformation {

    private final static String DEFAULTKEY_TITLE = "title";
    private final static String DEFAULTKEY_DESCRIPTION = "description";
    private final static String DEFAULTKEY_UNIT = "unit";

    public DefaultI18NValueInformation(I18NResolvable baseSpecification) {
        super(baseSpecification.withKeyPart(DEFAULTKEY_TITLE),
                baseSpecification.withKeyPart(DEFAULTKEY_DESCRIPTION),
                baseSpecification.withKeyPart(DEFAULTKEY_UNIT));
    }

    public DefaultI18NValueInformation(I18NResolvable baseSpecification, String helpContext) {
        super(baseSpecification.withKeyPart(DEFAULTKEY_TITLE),
                baseSpecification.withKeyPart(DEFAULTKEY_DESCRIPTION),
                baseSpecification.withKeyPart(DEFAULTKEY_UNIT),
                helpContext);
    }

    /**
     * Wraps the key and its format parameters in an I18NText as the base specification; no help
     * context is set.
     */
    public DefaultI18NValueInformation(String valueBaseKey, Object... parameters) {
        this(new I18NText(valueBaseKey, parameters));
    }
}
