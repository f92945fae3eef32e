/*
 * Callback run with a newly created module, which it receives as argument.
 */
package com.pririto.base.application.module.creation;

import com.pririto.base.application.module.ApplicationModule;

public interface ModuleCreationAction {

    void performWith(ApplicationModule<?> newModule);
}
