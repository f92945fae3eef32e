package com.pririto.base.configuration.domain;

import com.pririto.base.io.virtual.VirtualFile;
import com.pririto.base.io.virtual.local.LocalVirtualFile;
import com.pririto.base.logging.LoggedObject;

import java.io.IOException;

/**
 * Provides locations of firms configuration directories.
 */
public final class ConfigurationLocationOf {
	private ConfigurationLocationOf() {
		// Hide the default constructor, there need not be any instances
	}
	
	/**
	 * Returns the archive directory.
	 * 
	 * @return the archive
	 */
	public static VirtualFile archive() {
		// Stores, Resources and Settings reuse their name constants, so those paths stay in step;
		// archive and internals are literals here.
		return directoryNamed("archive");
	}
	
	/**
	 * Returns the stores directory.
	 * 
	 * @return the stores
	 */
	public static VirtualFile stores() {
		return directoryNamed(Stores.name);
	}

	/**
	 * Returns the internals directory.
	 * 
	 * @return the internals
	 */
	public static VirtualFile internals() {
		return directoryNamed("internals");
	}
	
	/**
	 * Returns the resources directory.
	 * 
	 * @return the resources
	 */
	public static VirtualFile resources() {
		return directoryNamed(Resources.name);
	}

	/**
	 * Returns the settings directory.
	 * 
	 * @return the settings
	 */
	public static VirtualFile settings() {
		return directoryNamed(Settings.name);
	}

	private static VirtualFile directoryNamed(String name) {
		VirtualFile directory;
		try {
			// Each call attempts creation again; nothing is cached.
			directory = (new LocalVirtualFile(name)).createAsDirectory();
		} catch (IOException e) {
			// Callers get null when the directory cannot be created; the failure is only logged.
			directory = null;
			LoggedObject.getStaticLogger().fatal("Cannot create essential directory " + name, e);
		}
		return directory;
	}
}
