/*
 * Creation information that also accepts additional typed entries, keyed by class.
 */
package com.pririto.base.application.module.creation;

public interface ConfigurableModuleCreationInformation extends ModuleCreationInformation {

    <T> void addAdditionalFor(Class<T> type, T information);
}
