/*
 * Immutable holder for the application-wide event bus, icon and capabilities, all set at
 * construction. AbstractModuleFactory passes the bus and capabilities to every builder it calls
 * and uses the icon for the frames it creates.
 */
package com.pririto.base.application.module;

import com.pririto.base.capability.CapabilityStorage;
import com.pririto.base.eventbus.EventBus;
import com.pririto.base.gui.icon.IconProvider;

public class ModuleEnvironment {
	private final EventBus applicationBus;
	private final IconProvider applicationIcon;
	private final CapabilityStorage capabilities;

	public ModuleEnvironment(EventBus applicationBus, IconProvider applicationIcon, CapabilityStorage capabilities) {
		this.applicationBus = applicationBus;
		this.applicationIcon = applicationIcon;
		this.capabilities = capabilities;
	}

	public EventBus applicationBus() {
		return applicationBus;
	}

	public IconProvider applicationIcon() {
		return applicationIcon;
	}

	public CapabilityStorage capabilities() {
		return capabilities;
	}
}
