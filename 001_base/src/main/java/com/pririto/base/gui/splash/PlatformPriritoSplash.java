/*
 * Wraps the JVM startup splash screen, which this class can only close; it ignores boot messages
 * and titles.
 */
package com.pririto.base.gui.splash;

import com.pririto.base.logging.LoggedObject;
import com.pririto.base.util.Parameter;

import java.awt.SplashScreen;

public class PlatformPriritoSplash extends LoggedObject implements PriritoSplash {
    private final SplashScreen splash;

    public PlatformPriritoSplash(SplashConfiguration configuration) {
        super();
        Parameter.isPresent(configuration);
        // This is null when no splash screen was shown at startup, in which case remove() does
        // nothing.
        splash = SplashScreen.getSplashScreen();
    }

    @Override
    public void remove() {
        if (isActive(splash)) {
            splash.close();
        }
    }

    @Override
    public void logBootMessage(String message) {
        // NOOP
    }

    @Override
    public void setTitle(String title) {
        // NOOP
    }

    public static boolean isActive() {
        return isActive(SplashScreen.getSplashScreen());
    }

    private static boolean isActive(SplashScreen splash) {
        // A null or already closed splash counts as inactive, so close() is only called on a
        // visible one.
        return null != splash && splash.isVisible();
    }

}
