package com.pririto.base.io.virtual.filter;

import com.pririto.base.io.virtual.VirtualFile;

/**
 * Validator that wraps a check about a file.
 * 
 */
public interface FileValidator {
	/**
	 * Determines if a given file is OK.
	 * 
	 * @param candidate
	 *          the file to check
	 * @return if this check passes or not
	 */
	boolean isValid(VirtualFile candidate);

	/**
	 * @return name of this check
	 */
	String getName();
}
