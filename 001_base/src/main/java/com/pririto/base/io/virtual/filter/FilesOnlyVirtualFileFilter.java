/*
 * Accepts an entry only when its isFile reports true, so directories are rejected.
 */
package com.pririto.base.io.virtual.filter;

import com.pririto.base.io.virtual.VirtualFile;

/**
 * Filter that accepts Files only.
 * 
 */
public class FilesOnlyVirtualFileFilter implements VirtualFileFilter {
	@Override
	public boolean accept(VirtualFile f) {
		return f.isFile();
	}
}
