package com.pririto.base.io.virtual.provider;

import com.pririto.base.io.virtual.VirtualFile;

/**
 * Provides access to a file that may not exist upfront.
 *
 */
public interface VirtualFileProvider {
	/**
	 * The returned file may not exist yet; callers check or create it.
	 */
	VirtualFile getFile();
}
