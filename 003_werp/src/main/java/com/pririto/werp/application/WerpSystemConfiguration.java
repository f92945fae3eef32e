/*
 * Supplies the file-based system configuration read from system/system.config under the settings
 * location, with the file wrapped by DeveloperOverdrive.of before the superclass sees it.
 */
package com.pririto.werp.application;

import com.pririto.base.application.configuration.implementation.FileBasedSystemConfiguration;
import com.pririto.base.configuration.domain.ConfigurationLocationOf;
import com.pririto.base.io.file.FileLocator;
import com.pririto.base.io.virtual.wrapper.DeveloperOverdrive;

public class WerpSystemConfiguration extends FileBasedSystemConfiguration {

    public WerpSystemConfiguration() {
        super(DeveloperOverdrive.of(
                FileLocator.getFile(
                        ConfigurationLocationOf.settings(), "system/system.config")));
    }

}
