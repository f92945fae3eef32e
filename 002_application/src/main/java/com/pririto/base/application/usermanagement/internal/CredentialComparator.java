/*
 * Orders credentials by their identifiers' own compareTo, and is Serializable so sorted
 * collections that hold it can be serialized.
 */
package com.pririto.base.application.usermanagement.internal;

import com.pririto.base.application.usermanagement.model.PriritoCredential;

import java.io.Serializable;
import java.util.Comparator;

/**
 * Compares two credentials alphabetically. 
 */
public class CredentialComparator implements Comparator<PriritoCredential>, Serializable {

	private static final long serialVersionUID = 4252116052145811724L;

	public int compare(PriritoCredential credential1, PriritoCredential credential2) {
		// A null first credential or first identifier throws NullPointerException.
		return credential1.getIdentifier().compareTo(credential2.getIdentifier());
	}
}
