/*
 * Accepts an entry exactly when its isDirectory reports true, so plain files are rejected.
 */
package com.pririto.base.io.virtual.filter;

import com.pririto.base.io.virtual.VirtualFile;

/**
 * Filter that accepts directories only.
 * 
 */
public class DirectoriesOnlyVirtualFileFilter implements VirtualFileFilter {
	@Override
	public boolean accept(VirtualFile f) {
		return f.isDirectory();
	}
}
