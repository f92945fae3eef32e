/*
 * Orders user groups by their identifiers' own compareTo, and is Serializable so sorted
 * collections that hold it can be serialized.
 */
package com.pririto.base.application.usermanagement.internal;

import com.pririto.base.application.usermanagement.model.PriritoUserGroup;

import java.io.Serializable;
import java.util.Comparator;

/**
 * Compares two user groups alphabetically. 
 */
public class GroupComparator implements Comparator<PriritoUserGroup>, Serializable {

	private static final long serialVersionUID = -6167539269746715297L;

	public int compare(PriritoUserGroup group1, PriritoUserGroup group2) {
		// A null first group or first identifier throws NullPointerException.
		return group1.getIdentifier().compareTo(group2.getIdentifier());
	}
}
