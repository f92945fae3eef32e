package com.pririto.base.configuration.domain;

import com.pririto.base.io.file.FileLocator;
import com.pririto.base.io.virtual.VirtualFile;
import com.pririto.base.io.virtual.local.LocalVirtualFile;
import com.pririto.base.io.virtual.wrapper.DeveloperOverdrive;

/**
 * Querys for fault tolerant paths for non-fixed non-configuration resources, where the resources need to be replacated backed up.
 */
public final class Stores {
	/**
	 * Also used by ConfigurationLocationOf.stores(), so changing it moves both.
	 */
	public static final String name = "stores";
	
	private Stores() {
		// Hide the default constructor, there need not be any instances
	}
	
	/**
	 * Gets the viable configuration path of the target stores context.
	 * 
	 * @param path the stores path to place into the stores context
	 * @return the target stores path
	 */
	public static String at(String path) {
		return ConfigurationPath.at(Stores.name, path);
	}
	
	/**
	 * Gets the viable configuration path of the target stores context.
	 * 
	 * @param path the stores path to place into the stores context
	 * @return the target stores path
	 */
	public static VirtualFile inFileAt(String path) {
		// Looks up the same relative path at() builds, e.g. inFileAt("db.dat") locates
		// "stores/db.dat".
		return DeveloperOverdrive.of(new LocalVirtualFile(FileLocator.getFile(Stores.at(path), true)));
	}
}
