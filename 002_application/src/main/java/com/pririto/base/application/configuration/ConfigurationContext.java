/*
 * Names a configuration scope and whether its values persist.
 */
package com.pririto.base.application.configuration;

public interface ConfigurationContext {
    public String getDenotation();

    public boolean isPersistent();
}
