/*
 * Source of the most recent known state for a module type.
 */
package com.pririto.base.application.module.state;

import com.pririto.base.application.module.ModuleTypeSpecification;

public interface ModuleStateProvider {

    ModuleState latestStateFor(ModuleTypeSpecification specification);
}
