package com.pririto.base.datatypes.exceptions;

import com.pririto.base.system.Base;

import java.util.NoSuchElementException;

/**
 * Using the internal message resolver, creates a message based on the given
 * parameters.
 */
public class NotFoundException extends NoSuchElementException {
	private static final long serialVersionUID = 1752378240683077548L;

	public NotFoundException(final Object elementType, final Object identifier) {
		// The element type and the identifier fill the parameters of the resolved message text, in
		// that order.
		super(Base.getTextContent().getParametrizedText("notfound.exception.default.message", elementType,
				identifier));
	}
}
