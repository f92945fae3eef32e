/*
 * Value object for a module mode: the identifier, display denotation and icon supplier are fixed
 * at construction and returned as given by the three ModuleMode accessors.
 */
package com.pririto.base.application.module.generic;

import com.pririto.base.application.module.ModuleMode;
import com.pririto.base.application.module.icon.ModuleIconSupplier;

public class GenericModuleMode implements ModuleMode {

    private final String identifier;
    private final String denotation;
    /**
     * Stored as a supplier rather than a finished icon, so the icon is produced for an identifier
     * when asked.
     */
    private final ModuleIconSupplier icon;

    public GenericModuleMode(final String identifier, final String denotation, final ModuleIconSupplier icon) {
        super();
        this.identifier = identifier;
        this.denotation = denotation;
        this.icon = icon;
    }

    @Override
    public String getDenotation() {
        return denotation;
    }

    @Override
    public String getIdentifier() {
        return identifier;
    }

    @Override
    public ModuleIconSupplier modeIcon() {
        return this.icon;
    }
}
