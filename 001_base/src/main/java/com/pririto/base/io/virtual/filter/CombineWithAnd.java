/*
 * Accepts an entry only if every added filter accepts it, checking them in the order added and
 * stopping at the first rejection. With no filters added it accepts everything.
 */
package com.pririto.base.io.virtual.filter;

import com.pririto.base.io.virtual.VirtualFile;

import java.util.ArrayList;
import java.util.List;

/**
 * Combines filters by "and".
 * 
 */
public class CombineWithAnd implements VirtualFileFilter {
	private final List<VirtualFileFilter> filters = new ArrayList<VirtualFileFilter>();

	@Override
	public boolean accept(VirtualFile f) {
		for (VirtualFileFilter filter : filters) {
			if (!filter.accept(f)) {
				return false;
			}
		}

		return true;
	}

	public static CombineWithAnd from(VirtualFileFilter filter) {
		return new CombineWithAnd().and(filter);
	}

	public CombineWithAnd and(VirtualFileFilter filter) {
		filters.add(filter);
		return this;
	}
}
