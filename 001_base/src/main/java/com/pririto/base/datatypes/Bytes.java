package com.pririto.base.datatypes;

/**
 * Definition of some byte sizes for internal use.
 *
 */
public final class Bytes {

	/**
	 * 1 KB.
	 * Note that this is the space required to store 1024 bytes of data, not kBytes.
	 */
	public static final int KILOBYTE = 1024;

	/**
	 * 1 MB.
	 * Note that this is the space required to store 1024 * 1024 bytes of data, not MBytes.
	 */
	public static final int MEGABYTE = 1024 * 1024;


	// Helper. No instances
	private Bytes() {
		// do nothing
	}
}
