/*
 * Non-instantiable utility whose apply method runs the default i18n setup with a demo
 * configuration for the "de" locale.
 */
package com.pririto.base.application.i18n;

import com.pririto.base.application.demo.DemoI18NConfiguration;
import com.pririto.base.i18n.DefaultPriritoI18NSetup;

public final class DefaultGermanI18NSetup {

    private DefaultGermanI18NSetup() {
        // do nothing
    }

    public static void apply() {
        DefaultPriritoI18NSetup.setupFor(new DemoI18NConfiguration("de"));
    }
}
