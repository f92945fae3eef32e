/*
 * Implements StreamPair as a pass-through: both wrap methods return the given stream unchanged,
 * adding no wrapping layer.
 */
package com.pririto.base.io.stream;

import com.pririto.base.io.stream.provider.StreamPair;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * Ersatz für StreamPair, das keine Wrapper bietet.
 *
 */
public class NoStreamPairWrapping implements StreamPair {
	@Override
	public InputStream wrap(InputStream in) {
		// The same instance comes back, so closing the result also closes the caller's stream.
		return in;
	}
	
	@Override
	public OutputStream wrap(OutputStream out) {
		return out;
	}
}
