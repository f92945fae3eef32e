/*
 * Accepts an entry if any collected filter accepts it, checking them in the order added and
 * stopping at the first acceptance.
 */
package com.pririto.base.io.virtual.filter;

import com.pririto.base.io.virtual.VirtualFile;

import java.util.ArrayList;
import java.util.List;

/**
 * Combines filters by "or".
 * 
 */
public class CombineWithOr implements VirtualFileFilter {
	private final List<VirtualFileFilter> filters = new ArrayList<VirtualFileFilter>();

	/**
	 * The list is seeded with a constant filter. Starting at true makes accept return true for
	 * every entry, whatever is added later. Starting at false leaves the result to the added
	 * filters, and with none added every entry is rejected.
	 */
	public CombineWithOr(boolean startValue) {
		filters.add(filterFor(startValue));
	}

	protected VirtualFileFilter filterFor(boolean startValue) {
		if (startValue) {
			return VirtualFileFilter.everything;
		}
		else {
			return VirtualFileFilter.nothing;
		}
	}

	public static CombineWithOr startingAt(boolean startValue) {
		return new CombineWithOr(startValue);
	}

	public CombineWithOr with(VirtualFileFilter filter) {
		filters.add(filter);
		return this;
	}

	public CombineWithOr or(VirtualFileFilter filter) {
		return with(filter);
	}

	@Override
	public boolean accept(VirtualFile f) {
		for (VirtualFileFilter filter : filters) {
			if (filter.accept(f)) {
				return true;
			}
		}

		return false;
	}
}
