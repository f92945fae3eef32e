/*
 * Accepts plain files whose name ends with the required text, optionally ignoring case.
 * Directories never match.
 */
package com.pririto.base.io.virtual.filter;

import com.pririto.base.io.virtual.VirtualFile;

/**
 * Filter that accepts Files only that match a desired ending.
 * 
 */
public class FilesWithEnding implements VirtualFileFilter {
	private final String requiredEnding;
	private final boolean ignoreCase;

	public FilesWithEnding(String requiredEnding) {
		this(requiredEnding, false);
	}

	public FilesWithEnding(String requiredEnding, boolean ignoreCase) {
		this.requiredEnding = requiredEnding;
		this.ignoreCase = ignoreCase;
	}

	@Override
	public boolean accept(VirtualFile f) {
		return f.isFile() && caseAware(f.getName()).endsWith(caseAware(requiredEnding));
	}

	/**
	 * When ignoring case, both the name and the ending are lowercased with the default locale, so
	 * "Report.TXT" matches ".txt".
	 */
	private String caseAware(String string) {
		if (ignoreCase) {
			return string.toLowerCase();
		}
		else {
			return string;
		}
	}
}
