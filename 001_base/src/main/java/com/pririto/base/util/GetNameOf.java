package com.pririto.base.util;

import com.pririto.base.text.buffer.ChunkBuffer;
import com.pririto.base.text.buffer.DirectChunkBuffer;
import com.pririto.base.text.transformation.Embrace;

/**
 * Use this to request the position (file name and line number) of calling code directly from the code.
 */
public final class GetNameOf {
	
	private GetNameOf() {
	    // Nothing to do
	}
	
	/**
	 * Get the position of the calling method.
	 * 
	 * @return a string with the filename and line number of the calling method in parentheses
	 */
	public static String myCallingMethod() {
		// Index 0 of this trace is this method and index 1 its direct caller; getTraceLineFrom
		// starts at index 2, the caller's caller.
		final StackTraceElement[] ste = new Throwable().getStackTrace();
		return getTraceLineFrom(ste, 1);
	}
	
	protected static String getTraceLineFrom(final StackTraceElement[] stackTrace, final int pLevel) {
	    ChunkBuffer string = new DirectChunkBuffer(", ");
		// The trace must hold at least pLevel + 2 frames, otherwise this throws
		// ArrayIndexOutOfBoundsException.
		for (int i = 0; i < pLevel; i++) {
			// Skip this method and the public entry method
			int currentDepth = i + 2;
            string.add(Embrace.withParentheses(stackTrace[currentDepth].getFileName() + ":" + stackTrace[currentDepth].getLineNumber()));
		}
		return string.toString();
	}
	
	/**
	 * Reports pNumberOfMethods frames, starting at the same depth as myCallingMethod.
	 */
	public static String myCallingMethods(int pNumberOfMethods) {
		final StackTraceElement[] ste = new Throwable().getStackTrace();
		return getTraceLineFrom(ste, pNumberOfMethods);
	}
}
