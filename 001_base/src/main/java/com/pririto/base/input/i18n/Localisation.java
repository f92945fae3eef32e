package com.pririto.base.input.i18n;

import com.pririto.base.i18n.DirectText;
import com.pririto.base.i18n.model.I18NResolvable;
import com.pririto.base.system.Base;

public final class Localisation {
    
    private Localisation() {
        // static
    }
    
    /** Sowl prefix. */
    private static final String SOWL_PREFIX = "sowl.";
    
    /**
     * @param key
     *            Key of the localized string
     * @return {@link DirectText} instance for text retrieved from {@link Localisation#getLocalizedString(String)}
     *         method.
     */
    public static I18NResolvable getLocalizedText(final String key) {
        // The text is resolved right here. The DirectText holds the translated string, not the
        // key.
        return new DirectText(getLocalizedString(key));
    }
    
    /**
     * @param key
     *            Key of the localized string
     * @return Translated string.
     */
    public static String getLocalizedString(final String key) {
        // Every key gets the sowl prefix first. For example, "input.checkbox.action.description"
        // is looked up as "sowl.input.checkbox.action.description".
        return Base.getTextContent().getText(getSowlKey(key));
    }
    
    /**
     * @param key
     *            Key of the localized string
     * @return sowl prefixed key.
     */
    private static String getSowlKey(final String key) {
        final StringBuilder result = new StringBuilder();
        result.append(SOWL_PREFIX);
        result.append(key);
        return result.toString();
    }
}
