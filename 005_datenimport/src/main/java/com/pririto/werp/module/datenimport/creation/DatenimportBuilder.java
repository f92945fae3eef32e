/*
 * Connects the generic module builder to data import modules. The framework calls
 * buildSpecificModule with a configuration file, which is wrapped first into a Configuration and
 * then into a ConfigurationbasierteDatenimportConfiguration. The subclass's buildDatenimport then
 * creates the concrete Datenimport. A subclass supplies only its type key, icon and display name
 * through the constructor, while the module specification always comes from
 * DatenimportModuleFactory.
 */
package com.pririto.werp.module.datenimport.creation;

import com.pririto.base.application.module.AdditionalParameters;
import com.pririto.base.application.module.ModuleBuildInformation;
import com.pririto.base.application.module.ModuleException;
import com.pririto.base.application.module.icon.ModuleIconSupplier;
import com.pririto.base.eventbus.EventBus;
import com.pririto.base.i18n.model.I18NResolvable;
import com.pririto.base.io.virtual.VirtualFile;
import com.pririto.base.properties.Configuration;
import com.pririto.werp.module.datenimport.configuration.ConfigurationbasierteDatenimportConfiguration;
import com.pririto.werp.module.datenimport.configuration.DatenimportConfiguration;
import com.pririto.werp.periphery.datenimport.Datenimport;
import com.pririto.werp.periphery.module.creation.WerpModuleBuilder;

/**
 * Stellt die Methoden bereit, die ggf. für viele Konfigurationen des Datenimports zum Einsatz kommen müssen.
 */
public abstract class DatenimportBuilder extends WerpModuleBuilder<Datenimport> {
	
	/**
	 * Ties every builder to DatenimportModuleFactory.specification, so all variants are registered
	 * under the same module type; the super constructor takes the denotation before the icon, in
	 * reverse of this signature.
	 */
	public DatenimportBuilder(String type, ModuleIconSupplier modeIcon, I18NResolvable denotation) {
		super(DatenimportModuleFactory.specification, type, denotation, modeIcon);
	}
	
	@Override
	protected Datenimport buildSpecificModule(ModuleBuildInformation<Datenimport> buildInfo, VirtualFile configurationFile, EventBus eventBus, AdditionalParameters parameters)
			throws ModuleException {
		
		// Wrapping happens here so that subclasses see only the DatenimportConfiguration interface
		// and the event bus; the AdditionalParameters are not handed on to buildDatenimport.
		return buildDatenimport(buildInfo, new ConfigurationbasierteDatenimportConfiguration(new Configuration(configurationFile)), eventBus);
	}
	
	// === Unterklassenimplementierung ===
	
	/**
	 * Baut aus der übergebenen Konfiguration die konkrete Datenimport-Instanz.
	 * 
	 * @param buildInfo
	 * @param configuration
	 * @param applicationBus
	 * 
	 * @return {@link Datenimport}-Implementierung dieses Moduls.
	 */
	protected abstract Datenimport buildDatenimport(ModuleBuildInformation<Datenimport> buildInfo, DatenimportConfiguration configuration, EventBus applicationBus);
	
}
