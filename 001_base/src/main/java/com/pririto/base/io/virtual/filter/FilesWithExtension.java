package com.pririto.base.io.virtual.filter;

/**
 * Filter that accepts Files only with a desired extension.
 * 
 */
public class FilesWithExtension extends FilesWithEnding {
	public FilesWithExtension(String extension) {
		// Adds the dot and ignores case: "txt" matches "A.TXT" but not "atxt".
		super("." + extension, true);
	}
}
