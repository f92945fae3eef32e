/*
 * Hands out the same VirtualFile, set once at construction, on every getFile call; a java.io.File
 * is first wrapped as a LocalVirtualFile. Nothing is created or checked on disk.
 */
package com.pririto.base.io.virtual.provider;

import com.pririto.base.io.virtual.VirtualFile;
import com.pririto.base.io.virtual.local.LocalVirtualFile;

import java.io.File;

/**
 * Always return a single fixed file
 *
 */
public class FixedVirtualFileProvider implements VirtualFileProvider {
	private final VirtualFile file;

	public FixedVirtualFileProvider(File file) {
		this(new LocalVirtualFile(file));
	}

	public FixedVirtualFileProvider(VirtualFile file) {
		this.file = file;
	}

	@Override
	public VirtualFile getFile() {
		return this.file;
	}
}
