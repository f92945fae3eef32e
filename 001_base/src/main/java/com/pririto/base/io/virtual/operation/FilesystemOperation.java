package com.pririto.base.io.virtual.operation;

import com.pririto.base.io.virtual.VirtualFile;

import java.io.IOException;

/**
 * Interface definition to implement filesystem operations based on the virtual files.
 *
 * @see com.pririto.base.io.file.FileOperation
 */
public interface FilesystemOperation {
	/**
	 * Implement this method to handle single files in the filesystem.
	 *
	 * @param file the current file
	 * @throws IOException on problems
	 */
	void onFile(VirtualFile file) throws IOException;

	/**
	 * implement this method to handle directories.
	 *
	 * @param directory the directory
	 * @throws IOException on problems.
	 */
	void onDirectory(VirtualFile directory) throws IOException;
}
