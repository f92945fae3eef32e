package com.pririto.base.application.module;

import com.pririto.base.application.module.creation.ModuleCreationInformation;

/**
 * The module state engine performs the state transition from not existent to a
 * running state of the modules. It digests the module representations and turns
 * them into a running application.
 * 
 */
public interface ModuleEngine {

    /**
     * Builds the given modules and uses their associated storage to make them
     * available in a final running state.
     * 
     * @param creationInformations
     *            the information needed to create the modules
     */
    void buildModules(Iterable<ModuleCreationInformation> creationInformations);

}
