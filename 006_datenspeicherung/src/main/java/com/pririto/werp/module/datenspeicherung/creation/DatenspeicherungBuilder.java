package com.pririto.werp.module.datenspeicherung.creation;

import com.pririto.base.application.module.AdditionalParameters;
import com.pririto.base.application.module.ModuleBuildInformation;
import com.pririto.base.application.module.ModuleException;
import com.pririto.base.application.module.icon.ModuleIconSupplier;
import com.pririto.base.eventbus.EventBus;
import com.pririto.base.i18n.model.I18NResolvable;
import com.pririto.base.io.virtual.VirtualFile;
import com.pririto.base.properties.Configuration;
import com.pririto.werp.module.datenspeicherung.configuration.ConfigurationbasierteDatenspeicherungConfiguration;
import com.pririto.werp.module.datenspeicherung.configuration.DatenspeicherungConfiguration;
import com.pririto.werp.periphery.datenspeicherung.Datenspeicherung;
import com.pririto.werp.periphery.module.creation.WerpModuleBuilder;

/**
 * Greift generisch auf eine simple Konfiguration zu, um aus ihr eine Datenspeicherung zu erzeugen.
 */
public abstract class DatenspeicherungBuilder extends WerpModuleBuilder<Datenspeicherung>{

    /**
     * Erzeugt einen {@link Datenspeicherung Datenspeicher} unter Verwendung von generischen
     * Konfigurationsparametern aus einer Datei. Weitere Parameter werden nicht erwartet.
     * @param specification Spezifikation des Moduls.
     * @param configuration Generische Konfiguration.
     * @param applicationBus Allgemeiner Ereignisbus.
     * @return Konstruierte Datenspeicherung.
     */
    protected abstract Datenspeicherung buildDatenspeicherung(ModuleBuildInformation<Datenspeicherung> specification,
                                                              DatenspeicherungConfiguration configuration, EventBus applicationBus);

    /**
     * @param type Typkennung des Builders.
     * @param modeIcon Symbol des Moduls.
     * @param denotation Bezeichnung des Builders.
     */
    public DatenspeicherungBuilder(String type, ModuleIconSupplier modeIcon, I18NResolvable denotation){
        // The superclass takes denotation before modeIcon, the reverse of this constructor's
        // parameter order. The module type comes from the factory's static specification.
        super(DatenspeicherungModuleFactory.specification, type, denotation, modeIcon);
    }

    /**
     * additionalParameters is never read, so every setting must come from the configuration file.
     */
    @Override
    protected Datenspeicherung buildSpecificModule(ModuleBuildInformation<Datenspeicherung> specification,
            VirtualFile configurationFile, EventBus applicationBus, AdditionalParameters additionalParameters)
            throws ModuleException{
        // The file is wrapped anew on every build, so each built module gets its own configuration
        // object.
        DatenspeicherungConfiguration config = new ConfigurationbasierteDatenspeicherungConfiguration(
                new Configuration(configurationFile));
        // Subclasses only decide the concrete storage, while reading the file stays here.
        return buildDatenspeicherung(specification, config, applicationBus);
    }
}
