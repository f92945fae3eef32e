/*
 * Keeps table lines in insertion order, reports their sizes and maps a position counted without
 * spacers to a real index.
 */
package com.pririto.base.layout.tablelayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * TableLines holder eases handling of spacer and absolut table lines.
 * 
 * 
 */

public class TableLineHolder {
	private final List<TableLine> linesList;

	public TableLineHolder() {
		linesList = new ArrayList<TableLine>();
	}

	public void addLines(TableLine[] lines) {
		linesList.addAll(Arrays.asList(lines));
	}

	public void addLine(TableLine line) {
		addLines(new TableLine[] { line });
	}

	/**
	 * Copies the sizes in list order while holding the list lock; getLine takes the same lock
	 * again, which Java allows for the same thread.
	 */
	public double[] getLineSizes() {
		double[] result = null;
		synchronized (linesList) {
			result = new double[linesList.size()];
			for (int i = 0; i < result.length; i++) {
				result[i] = getLine(i).getSize();
			}
		}
		return result;
	}

	public int getRealLineIndex(int usableLinesCount, int realStartIndex) {
		int realIndex = realStartIndex;
		int currentUsableLines = usableLinesCount;
		for (; (currentUsableLines >= 0) && (realIndex < linesList.size()); realIndex++) {
			if (!getLine(realIndex).isSpacer()) {
				currentUsableLines--;
			}
		}
		realIndex--;
		return Math.max(0, realIndex);
	}

	private TableLine getLine(int index) {
		TableLine line;
		synchronized (linesList) {
			line = linesList.get(index);
		}
		return line;
	}
}
