/*
 * A splash with no visible window: removing it and setting a title do nothing, and boot messages
 * go to the debug log only while the configuration enables them.
 */
package com.pririto.base.gui.splash;

import com.pririto.base.logging.LoggedObject;

public class NoPriritoSplash extends LoggedObject implements PriritoSplash {

    private final SplashConfiguration configuration;

    public NoPriritoSplash(SplashConfiguration configuration) {
        super();
        this.configuration = configuration;
    }

    @Override
    public void remove() {
        // NOOP
    }

    @Override
    public void logBootMessage(String message) {
        // The setting is read on every call, so it decides each message at the time it is logged.
        if (!configuration.isBootMessagesEnabled()) {
            return;
        }
        getLogger().debug("Boot message: " + message);
    }

    @Override
    public void setTitle(String title) {
        // NOOP
    }

}
