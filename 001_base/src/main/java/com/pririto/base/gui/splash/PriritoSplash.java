/*
 * A splash that can take a title and boot messages and can be removed.
 */
package com.pririto.base.gui.splash;

public interface PriritoSplash extends BootMessageLogger {

    void setTitle(String title);

    void remove();
}
