package com.pririto.base.configuration.domain;

import com.pririto.base.io.file.FileLocator;
import com.pririto.base.io.virtual.VirtualFile;
import com.pririto.base.io.virtual.local.LocalVirtualFile;
import com.pririto.base.io.virtual.wrapper.DeveloperOverdrive;

/**
 * Provides paths to resources at non-fixed locations
 */
public final class Resources {
	/**
	 * Also used by ConfigurationLocationOf.resources(), so changing it moves both.
	 */
	public static final String name = "resources";
	
	private Resources() {
		// Hide the default constructor, there need not be any instances
	}
	
	/**
	 * Gets the viable resources path of the target resources context.
	 * 
	 * @param path the resources path to place into the resources context
	 * @return the target resources path
	 */
	public static String at(String path) {
		return ConfigurationPath.at(Resources.name, path);
	}
	
	/**
	 * Gets the viable resources path of the target resources context.
	 * 
	 * @param path the resources path to place into the resources context
	 * @return the target resources path
	 */
	public static VirtualFile inFileAt(String path) {
		// Looks up the same relative path at() builds, e.g. inFileAt("x.png") locates
		// "resources/x.png".
		return DeveloperOverdrive.of(new LocalVirtualFile(FileLocator.getFile(Resources.at(path), true)));
	}
}
