/*
 * Marker type for data import settings: it declares no methods, so any class can serve as an
 * import configuration.
 */
package com.pririto.werp.module.datenimport.configuration;

public interface DatenimportConfiguration {
	
	// nichts spezielles
	
}
