/*
 * Implements DatenimportConfiguration by holding the Configuration that DatenimportBuilder reads
 * from the module's configuration file; it exposes no settings of its own.
 */
package com.pririto.werp.module.datenimport.configuration;

import com.pririto.base.logging.LoggedObject;
import com.pririto.base.properties.Configuration;

public class ConfigurationbasierteDatenimportConfiguration extends LoggedObject implements DatenimportConfiguration {
	private final Configuration configuration;
	
	// === Konstruktor ===========================================================
	
	public ConfigurationbasierteDatenimportConfiguration(Configuration configuration) {
		this.configuration = configuration;
	}

}
