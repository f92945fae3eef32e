package com.pririto.base.io.virtual.filter;

import com.pririto.base.io.virtual.VirtualFile;
import com.pririto.base.util.filter.FilterArray;

/**
 * Filter for deciding which files to do an operation on.
 * 
 */
public interface VirtualFileFilter extends FilterArray.ArrayFilter<VirtualFile> {
	/**
	 * Shared stateless filters; the first two test the same as the directories-only and files-only
	 * classes.
	 */
	VirtualFileFilter onlyDirectories = (f) -> f.isDirectory();
	VirtualFileFilter onlyFiles = (f) -> f.isFile();
	VirtualFileFilter allExisting = (f) -> f.exists();

	/**
	 * Fixed answers, used by CombineWithOr as its start value.
	 */
	VirtualFileFilter everything = (f) -> true;
	VirtualFileFilter nothing = (f) -> false;

	/**
	 * @param f
	 *          the file to check
	 * @return whether this filter accepts the file
	 */
	@Override
	boolean accept(VirtualFile f);
}
