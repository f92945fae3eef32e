/*
 * Adapts the framework's application information to the report-side Anwendungseigenschaften
 * interface, reading the name and the version's denotation on each call rather than caching them.
 */
package com.pririto.werp.application;

import com.pririto.base.application.ApplicationInformation;
import com.pririto.werp.domain.report.Anwendungseigenschaften;

public class WerpAnwendungseigenschaften implements Anwendungseigenschaften {

    private final ApplicationInformation application;

    public WerpAnwendungseigenschaften(ApplicationInformation application) {
        super();
        this.application = application;
    }

    @Override
    public String anwendungsname() {
        return application.getName();
    }

    @Override
    public String versionsnummer() {
        return application.getVersion().denotation();
    }

}
