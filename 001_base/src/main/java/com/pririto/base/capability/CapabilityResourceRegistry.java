package com.pririto.base.capability;

/**
 * A registry for capability resources.
 */
public interface CapabilityResourceRegistry {

	/**
	 * Capability calls this once for each resource, after that resource's start() has returned.
	 */
	void register(CapabilityResource resource);
}
