package com.pririto.base.io.virtual.operation;

import com.pririto.base.io.file.FileOperation;

import java.io.IOException;

/**
 * Creates a {@link FileOperation} that throws an {@link IOException} if a
 * handled file is smaller than expected.
 *
 */
public final class SizeIsGreater {
	private SizeIsGreater() {
	}

	public static FileOperation than(long minimalSize) {
		return (file) -> {
			// A file of exactly minimalSize bytes passes. getSize is read a second time for the
			// message.
			if (file.getSize() < minimalSize)
				throw new IOException(file.getName() + " is below necessary minimum file size: "
						+ file.getSize() + " instead of minimal " + minimalSize);
		};
	}
}
