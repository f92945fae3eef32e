/*
 * Bundles what a module constructor needs; AbstractModule reads the specification and factory from
 * it.
 */
package com.pririto.base.application.module;

import com.pririto.base.capability.CapabilityStorage;
import com.pririto.base.properties.userLevel.SuffixProvider;

public interface ModuleBuildInformation<M extends ApplicationModule<M>> {
	ModuleSpecification specification();

	ModuleFactory<M> factory();

	CapabilityStorage capabilities();

	SuffixProvider edition();
}
