/*
 * Read-only view of one configured module instance: identifiers, denotation, type, selected mode,
 * specific settings and selection flag.
 */
package com.pririto.base.application.module.configuration;

public interface ModuleConfiguration {

    String getModuleInstanceIdentifier();

    String getModuleInstanceDenotation();

    String getModuleTypeIdentifier();

    String getSelectedModeIdentifier();

    String getModuleSpecificConfiguration();

    boolean isSelectionEnabled();
}
