package com.pririto.werp.application.configuration;

import com.pririto.base.properties.userLevel.SuffixProvider;

/**
 * Konfigurationsoptionen für verschiedene Betriebssituationen und -formen (vor allem Produktiveinsatz).
 */
public interface BetriebConfiguration {

    /**
     * @return {@code true} wenn dies der Produktiveinsatz ist, {@code false} bei Nutzung zum Testen.
     */
    boolean istEchtbetrieb();

    /**
     * @return Der Suffix für Konfigurationseinträge; in beiden Betriebsformen keiner.
     */
    default SuffixProvider editionSuffix() {
        // Both operating modes yield SuffixProvider.keiner, so entries are always read without a
        // suffix.
        if (!istEchtbetrieb()) {
            return SuffixProvider.keiner;
        }
        return SuffixProvider.keiner;
    }

}
