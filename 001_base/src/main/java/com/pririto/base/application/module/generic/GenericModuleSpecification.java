/*
 * Fixed description of one application module: its identifier, display denotation, icon, mode and
 * type specification. All five values are set once in the constructor and returned unchanged by
 * the ModuleSpecification accessors. A specification thus joins the module's own identity with a
 * mode, which carries its own icon supplier, and a type, which has an identifier and denotation.
 */
package com.pririto.base.application.module.generic;

import com.pririto.base.application.module.ModuleMode;
import com.pririto.base.application.module.ModuleSpecification;
import com.pririto.base.application.module.ModuleTypeSpecification;
import com.pririto.base.gui.icon.IconProvider;

public class GenericModuleSpecification implements ModuleSpecification {

    private final ModuleTypeSpecification typeSpecification;
    private final ModuleMode mode;
    private final String denotation;
    private final String identifier;
    private final IconProvider icon;

    /**
     * Parameters come in the order identifier, denotation, icon, mode, type, which differs from
     * the field order; no argument is checked for null.
     */
    public GenericModuleSpecification(final String identifier,
                                      final String denotation,
                                      final IconProvider icon,
                                      final ModuleMode mode,
                                      final ModuleTypeSpecification typeSpecification) {
        super();
        this.identifier = identifier;
        this.denotation = denotation;
        this.icon = icon;
        this.mode = mode;
        this.typeSpecification = typeSpecification;
    }

    @Override
    public String getDenotation() {
        return this.denotation;
    }

    @Override
    public String getIdentifier() {
        return this.identifier;
    }

    @Override
    public ModuleMode getMode() {
        return this.mode;
    }

    @Override
    public ModuleTypeSpecification getType() {
        return this.typeSpecification;
    }

    @Override
    public IconProvider moduleIcon() {
        return this.icon;
    }
}
