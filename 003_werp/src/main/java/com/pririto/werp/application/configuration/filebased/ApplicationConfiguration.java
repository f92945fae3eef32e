/*
 * Reads window geometry, window states and the production flag from one Configuration combining
 * the edition and gui files; standard() builds it from the default settings paths. Every getter
 * looks its entry up again on each call and uses a fixed default when the entry gives no value.
 */
package com.pririto.werp.application.configuration.filebased;

import com.pririto.base.configuration.domain.Settings;
import com.pririto.base.logging.LoggedObject;
import com.pririto.base.properties.Configuration;
import com.pririto.base.properties.userLevel.Configured;
import com.pririto.werp.application.configuration.AnzeigeConfiguration;
import com.pririto.werp.application.configuration.BetriebConfiguration;

import java.awt.Dimension;
import java.awt.Point;

/**
 * Betriebs- und Anzeigekonfiguration aus den Dateien edition.config und gui.config.
 */
public class ApplicationConfiguration extends LoggedObject implements BetriebConfiguration, AnzeigeConfiguration {

    public static ApplicationConfiguration standard() {
        return new ApplicationConfiguration(
                new Configuration(
                        Settings.inFileAt("application/edition.config"),
                        Settings.inFileAt("application/gui.config")));
    }

    private final Configuration configuration;

    protected ApplicationConfiguration(Configuration configuration) {
        this.configuration = configuration;
    }

    @Override
    public Dimension mainWindowSize() {
        // Display entries are suffixed with editionSuffix(), which this class inherits from
        // BetriebConfiguration and which returns SuffixProvider.keiner in either mode. With no
        // entries the window is 1920 by 1080 at position 0,0.
        int width = Configured.entry("main.window.width[pixel]").suffixedWith(editionSuffix()).asInt().withFallback(1920).in(configuration);
        int height = Configured.entry("main.window.height[pixel]").suffixedWith(editionSuffix()).asInt().withFallback(1080).in(configuration);
        return new Dimension(width, height);
    }

    @Override
    public Point mainWindowPosition() {
        int horizontal = Configured.entry("main.window.position.horizontal[pixel]").suffixedWith(editionSuffix()).asInt().withFallback(0).in(configuration);
        int vertical = Configured.entry("main.window.position.vertical[pixel]").suffixedWith(editionSuffix()).asInt().withFallback(0).in(configuration);
        return new Point(horizontal, vertical);
    }

    @Override
    public boolean mainWindowMaximized() {
        // Without entries the main window opens maximized, and neither the main window nor the
        // login window is minimized.
        return Configured.entry("main.window.maximized").suffixedWith(editionSuffix()).asBoolean().withFallback(true).in(configuration);
    }

    @Override
    public boolean mainWindowMinimized() {
        return Configured.entry("main.window.minimized").suffixedWith(editionSuffix()).asBoolean().withFallback(false).in(configuration);
    }

    @Override
    public boolean loginWindowMinimized() {
        return Configured.entry("login.window.minimized").suffixedWith(editionSuffix()).asBoolean().withFallback(false).in(configuration);
    }

    @Override
    public boolean istEchtbetrieb() {
        // Read without an edition suffix: editionSuffix() itself calls istEchtbetrieb(), so
        // suffixing this entry would recurse without end. A missing entry means test use.
        return Configured.entry("echtbetrieb.aktiviert").asBoolean().withFallback(false).in(configuration);
    }

}
