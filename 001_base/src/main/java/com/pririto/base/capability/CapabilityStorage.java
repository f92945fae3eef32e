package com.pririto.base.capability;

import com.pririto.base.lifecycle.LifeCycle;
import com.pririto.base.logging.LoggedObject;

import java.util.HashSet;
import java.util.Set;

/**
 * Stores all running capability resources by their identification. The
 * components may then register with this service for their services required.
 * E.g. A logging resource requires to store all running objects or a profiling
 * component.
 * 
 * 
 * @see CapabilityResource
 */
public class CapabilityStorage extends LoggedObject
	implements LifeCycle, CapabilityResourceRegistry {

	/**
	 * Guarded by its own monitor in register; as a hash set it adds a resource that is already
	 * contained only once.
	 */
	private final Set<CapabilityResource> capabilities;


	public CapabilityStorage() {
		this.capabilities = new HashSet<CapabilityResource>();
	}


	@Override
	public void register(final CapabilityResource lifecycled) {
		synchronized (capabilities) {
			capabilities.add(lifecycled);
		}
	}


	/**
	 * start and stop do nothing, so registered resources are neither started nor stopped through
	 * this storage.
	 */
	@Override
	public void start() {
	}


	@Override
	public void stop() {
	}
}
