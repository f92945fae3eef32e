/*
 * Lists the registered application modules and removes a module once it has been stopped.
 */
package com.pririto.base.application.periphery;

import com.pririto.base.application.module.ApplicationModule;

public interface ModuleRepository {

	Iterable<ApplicationModule<?>> all();

	void remove(ApplicationModule<?> stoppedModule);
}
