package com.pririto.base.configuration.domain;

import com.pririto.base.io.file.FileLocator;
import com.pririto.base.io.virtual.VirtualFile;
import com.pririto.base.io.virtual.local.LocalVirtualFile;
import com.pririto.base.io.virtual.wrapper.DeveloperOverdrive;

/**
 * Querys locations of configuration resources at non-fixed locations.
 */
public final class Settings {
	/**
	 * Also used by ConfigurationLocationOf.settings(), so changing it moves both.
	 */
	public static final String name = "settings";
	
	private Settings() {
		// Hide the default constructor, there need not be any instances
	}
	
	/**
	 * Gets the viable configuration path of the target configuration resource.
	 * 
	 * @param path the settings path to place into the configuration resource context
	 * @return the target settings path
	 */
	public static String at(String path) {
		return ConfigurationPath.at(Settings.name, path);
	}
	
	/**
	 * Gets the viable configuration path of the target configuration resources context.
	 * 
	 * @param path the settings path to place into the configuration resource context
	 * @return the target settings path
	 */
	public static VirtualFile inFileAt(String path) {
		// Looks up the same relative path at() builds, e.g. inFileAt("a.conf") locates
		// "settings/a.conf".
		return DeveloperOverdrive.of(new LocalVirtualFile(FileLocator.getFile(Settings.at(path), true)));
	}
}
