/*
 * Names a kind of module by identifier and denotation; the denotation is either given directly or
 * taken from a translatable text.
 */
package com.pririto.base.application.module.generic;

import com.pririto.base.application.module.ModuleTypeSpecification;
import com.pririto.base.i18n.model.I18NResolvable;

public class GenericModuleTypeSpecification implements ModuleTypeSpecification {

    private final String identifier;
    private final String denotation;

    public GenericModuleTypeSpecification(final String identifier, final I18NResolvable i18nText) {
        // The text is resolved once here and stored as a plain string, so later changes to the
        // resolvable do not alter the denotation.
        this(identifier, i18nText.resolvedText());
    }

    public GenericModuleTypeSpecification(final String identifier, final String denotation) {
        super();
        this.identifier = identifier;
        this.denotation = denotation;
    }

    @Override
    public String getIdentifier() {
        return this.identifier;
    }

    @Override
    public String getDenotation() {
        return this.denotation;
    }

    @Override
    public String toString() {
        // Example: identifier "x" with denotation "Y" gives "x: Y".
        return getIdentifier() + ": " + getDenotation();
    }
}
