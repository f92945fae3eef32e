/*
 * String key-value settings tied to a context; the one-argument getProperty declares
 * NoSuchElementException, the two-argument form takes a default.
 */
package com.pririto.base.application.configuration;

import java.util.NoSuchElementException;

public interface Configuration {
    public ConfigurationContext getConfigurationContext();

    public String getProperty(String key) throws NoSuchElementException;

    public String getProperty(String key, String defaultValue);

    public boolean hasProperty(String key);

    public void setProperty(String key, String value);
}
