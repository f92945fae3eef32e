/*
 * Counts regular files passed to operateOn and ignores directories and other entries. The counter
 * lives in the instance and only grows, so a reused instance keeps accumulating.
 */
package com.pririto.base.io.virtual.operation;

import com.pririto.base.io.file.FileOperation;
import com.pririto.base.io.virtual.VirtualFile;

import java.io.IOException;

/**
 * {@link FileOperation} to count all files
 *
 * @see SizeIsGreater
 */
public class CountFiles implements FileOperation {
	private int counter = 0;

	@Override
	public void operateOn(VirtualFile file) throws IOException {
		if (file.isFile())
			counter++;
	}

	public int getResult() {
		return counter;
	}
}
