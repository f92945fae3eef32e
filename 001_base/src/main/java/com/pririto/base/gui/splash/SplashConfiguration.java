package com.pririto.base.gui.splash;

import java.awt.Point;
import java.net.URL;

/**
 * NoPriritoSplash reads only isBootMessagesEnabled, and PlatformPriritoSplash only checks
 * presence.
 */
public interface SplashConfiguration {

    URL getImageResource();

    String getTitleInitialText();

    boolean canReplaceTitle();

    boolean isBootMessagesEnabled();

    Point getBootMessagePosition();

}
