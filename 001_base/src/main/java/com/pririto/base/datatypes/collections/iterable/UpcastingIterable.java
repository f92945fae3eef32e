package com.pririto.base.datatypes.collections.iterable;

/**
 * Iterable that takes instances of a subclass of the defined type.
 * It exists for upcasting.
 * 
 */
public class UpcastingIterable <TARGET, SOURCE extends TARGET> extends TransformingIterable <SOURCE, TARGET> {
	
	public UpcastingIterable(Iterable<SOURCE> theSource) {
		// The cast always holds because SOURCE extends TARGET; elements are passed through
		// unchanged.
		super((SOURCE each) -> (TARGET) each, theSource);
	}
}
