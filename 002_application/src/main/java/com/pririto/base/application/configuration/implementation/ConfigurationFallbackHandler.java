/*
 * Resolves a setting in three steps: the user's SecureConfiguration, then the default
 * Configuration, then a fallback given by the caller. Each getter first asks whether a layer
 * contains the key, so a key present in the user layer wins even when the default layer also has
 * it. Subclasses call these protected getters with a property name and fallback.
 */
package com.pririto.base.application.configuration.implementation;

import com.pririto.base.configuration.ParsedProperties;
import com.pririto.base.configuration.SecureConfiguration;
import com.pririto.base.io.file.FileLocator;
import com.pririto.base.logging.LoggedObject;
import com.pririto.base.properties.Configuration;

import java.io.File;

public abstract class ConfigurationFallbackHandler
        extends LoggedObject {

    private final SecureConfiguration userConfiguration;
    private final Configuration defaultConfiguration;

    protected ConfigurationFallbackHandler(SecureConfiguration userConfiguration, Configuration defaultConfiguration) {
        this.userConfiguration = userConfiguration;
        this.defaultConfiguration = defaultConfiguration;
    }

    protected File getFileProperty(String propertyName, String internalPath) {
        // Example: if the user layer lacks the key and the default layer holds a path, FileLocator
        // resolves that path; if neither has it, internalPath itself goes to FileLocator. The user
        // branch also gets internalPath as its own fallback.
        if (getUserConfiguration().containsProperty(propertyName))
            return getUserConfiguration().getFileProperty(propertyName, internalPath);
        else if (getDefaultConfiguration().hasProperty(propertyName))
            return FileLocator.getFile(getDefaultConfiguration().getPropertyValue(propertyName));
        else
            return FileLocator.getFile(internalPath);
    }

    protected Configuration getDefaultConfiguration() {
        return defaultConfiguration;
    }

    protected SecureConfiguration getUserConfiguration() {
        return userConfiguration;
    }

    protected String getStringProperty(String propertyName, String fallbackState) {
        // The user branch still passes fallbackState to the user layer's getter; the default
        // branch returns the raw stored value with no fallback.
        if (getUserConfiguration().containsProperty(propertyName))
            return getUserConfiguration().getStringProperty(propertyName, fallbackState);
        else if (getDefaultConfiguration().hasProperty(propertyName))
            return getDefaultConfiguration().getPropertyValue(propertyName);
        else
            return fallbackState;
    }

    protected boolean getBooleanProperty(String propertyName, boolean fallbackState) {
        // The default layer stores text, so its value is parsed with PARSER_BOOLEAN, which
        // receives the property name along with the value.
        if (getUserConfiguration().containsProperty(propertyName))
            return getUserConfiguration().getBooleanProperty(propertyName, fallbackState);
        else if (getDefaultConfiguration().hasProperty(propertyName))
            return ParsedProperties.PARSER_BOOLEAN.parse(propertyName, getDefaultConfiguration().getPropertyValue(propertyName));
        else
            return fallbackState;
    }

}
