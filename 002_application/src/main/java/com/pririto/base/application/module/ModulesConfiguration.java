package com.pririto.base.application.module;

import com.pririto.base.application.module.configuration.ModuleConfiguration;
import com.pririto.base.io.virtual.VirtualFile;
import com.pririto.base.logging.LoggedObject;
import com.pririto.base.properties.Configuration;
import com.pririto.base.properties.ConfigurationSection;
import com.pririto.base.properties.userLevel.Configured;
import com.pririto.base.properties.userLevel.SuffixProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

/**
 * The {@link ModulesConfiguration} holds the read information from a
 * configuration file for the modules.
 * 
 */
public class ModulesConfiguration extends LoggedObject {

    /**
     * Each section with this name describes one module instance.
     */
    private static final String SECTION_MODULE = "modul";

    private final Configuration configuration;
    private final SuffixProvider suffix;

    /**
     * Initializes the class with the configuration descriptor file for the
     * modules.
     * 
     * @param configurationFile
     *            The configured modules descriptor file.
     * @param suffix
     *            The suffix applied to the configuration entries.
     */
    public ModulesConfiguration(final VirtualFile configurationFile, final SuffixProvider suffix) {
        this.suffix = suffix;
        configuration = new Configuration(new VirtualFile[] { configurationFile });
    }

    protected Configuration getConfiguration() {
        return configuration;
    }

    /**
     * Gets all modules configured in this config file.
     * 
     * @return the configurations of all configured modules.
     */
    protected Iterable<ModuleConfiguration> getModuleConfigurations() {
        // Builds new wrappers on every call; each getter reads its value from the section when
        // called.
        List<ModuleConfiguration> result = new ArrayList<>();

        ConfigurationSection[] sections = getConfiguration().getSections(SECTION_MODULE);

        for (ConfigurationSection element : sections) {
            result.add(new SectionBackedModuleConfiguration(element, suffix));
        }

        return result;
    }

    /**
     * Search the modules for the given full identifier and return all
     * configurations with it.
     * 
     * @param module
     *            specification to get modules for.
     * @return the values of all found modules.
     */
    public Iterable<ModuleConfiguration> getModuleConfigurationsFor(final ModuleTypeSpecification module)
            throws NoSuchElementException {
        return getModuleConfigurationsFor(module.getIdentifier());
    }

    /**
     * Search the modules for the given full identifier and return all
     * configurations with it.
     * 
     * @param moduleIdentifier
     *            the identifier to get modules for.
     * @return the values of all found modules.
     */
    public Iterable<ModuleConfiguration> getModuleConfigurationsFor(final String moduleIdentifier)
            throws NoSuchElementException {
        // Matching is exact and case-sensitive; no match returns an empty list and logs a warning,
        // and nothing is thrown here.
        List<ModuleConfiguration> matchingConfigs = new ArrayList<>();

        for (ModuleConfiguration element : getModuleConfigurations()) {
            // Calling equals on the argument means an entry without a type simply does not match.
            if (moduleIdentifier.equals(element.getModuleTypeIdentifier())) {
                matchingConfigs.add(element);
            }
        }

        if (matchingConfigs.isEmpty()) {
            getLogger().warn("Konnte keine Konfiguration für das Modul " + moduleIdentifier + " finden.");
        }

        return matchingConfigs;
    }

    private static class SectionBackedModuleConfiguration implements ModuleConfiguration {

        /**
         * The bracketed part is a literal part of the key.
         */
        private static final String SELECTION_ENABLED = "manuelle.auswahl.des.betriebsmodus[ja/nein]";

        private static final String MODUS_SELECTED = "betriebsmodus.ausgewählt";
        private static final String INSTANCE_DENOTATION = "bezeichnung";
        private static final String TYPE_IDENTIFIER = "typ";
        private static final String CONFIGURATION = "konfiguration";

        private final ConfigurationSection section;
        private final SuffixProvider suffix;

        public SectionBackedModuleConfiguration(final ConfigurationSection section, final SuffixProvider suffix) {
            this.section = section;
            this.suffix = suffix;
        }

        @Override
        public String getModuleTypeIdentifier() {
            return propertyFor(TYPE_IDENTIFIER);
        }

        @Override
        public String getSelectedModeIdentifier() {
            return propertyFor(MODUS_SELECTED);
        }

        @Override
        public String getModuleInstanceIdentifier() {
            // The instance identifier is the section's own identifier, not a property in it.
            return section.getIdentifier();
        }

        @Override
        public String getModuleInstanceDenotation() {
            return propertyFor(INSTANCE_DENOTATION);
        }

        @Override
        public String getModuleSpecificConfiguration() {
            return propertyFor(CONFIGURATION);
        }

        @Override
        public boolean isSelectionEnabled() {
            // A missing entry counts as false.
            return Configured.entry(SELECTION_ENABLED).suffixedWith(suffix).asBoolean().withFallback(false).in(section);
        }

        private String propertyFor(final String key) {
            // Every key is looked up combined with the provider's suffix.
            return Configured.entry(key).suffixedWith(suffix).asString().in(section);
        }

    }

}
