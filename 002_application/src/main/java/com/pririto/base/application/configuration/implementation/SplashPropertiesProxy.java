/*
 * Reads splash screen settings from one properties file through SecureConfiguration, with a
 * default in each getter when a key is absent.
 */
package com.pririto.base.application.configuration.implementation;

import com.pririto.base.configuration.SecureConfiguration;
import com.pririto.base.gui.splash.SplashConfiguration;
import com.pririto.base.system.Base;

import java.awt.Point;
import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

public class SplashPropertiesProxy extends SecureConfiguration implements SplashConfiguration {

    public SplashPropertiesProxy(File propertiesFile) {
        super(propertiesFile, "Einstellungen für Startfenster");
    }

    public File getImageFile() {
        return getFileProperty(
                "splashscreen.image", "resources/images/logos/splashscreen.png");
    }

    /**
     * A MalformedURLException is logged and null returned, so callers must handle a null URL.
     */
    public URL getImageResource() {
        try {
            return getImageFile().toURI().toURL();
        } catch (MalformedURLException e) {
            Base.getLogger(this)
                    .error("The given image file URL is not valid.", e);
            return null;
        }
    }

    public String getTitleInitialText() {
        return getStringProperty("splashscreen.title.initialText", "Starte Anwendung...");
    }

    public boolean canReplaceTitle() {
        return getBooleanProperty("splashscreen.title.replaceAllowed", true);
    }

    /**
     * Defaults give a message position of x 30, y 475 in pixels; column is the horizontal key and
     * row the vertical one.
     */
    public Point getBootMessagePosition() {
        int column =
                getIntegerProperty(
                        "splashscreen.message.position.horizontal[pixel]", 30);
        int row =
                getIntegerProperty(
                        "splashscreen.message.position.vertical[pixel]", 475);

        return new Point(column, row);
    }

    /**
     * Always true; no property controls it.
     */
    public boolean isBootMessagesEnabled() {
        return true;
    }

}
