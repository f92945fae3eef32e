/*
 * Immutable context holding a denotation and persistence flag fixed at construction; values are
 * stored as given without checks.
 */
package com.pririto.base.application.configuration.implementation;

import com.pririto.base.application.configuration.ConfigurationContext;

public class GenericConfigurationContext
        implements ConfigurationContext {
    private final String denotation;
    private final boolean isPersistent;

    public GenericConfigurationContext(String denotation, boolean isPersistent) {
        this.denotation = denotation;
        this.isPersistent = isPersistent;
    }

    @Override
    public String getDenotation() {
        return denotation;
    }

    @Override
    public boolean isPersistent() {
        return isPersistent;
    }

}
