/*
 * Asks a window to close by posting a close request to the AWT event queue.
 */
package com.pririto.base.gui.swing;

import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.WindowEvent;

public final class WindowCloser {

    private WindowCloser() {
        super();
    }

    public static void closeWindow(Window window) {
        if (null == window) {
            return;
        }
        // The event is handled later on the event dispatch thread, where window listeners and the
        // default close operation run as they would for a user close.
        Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(
                new WindowEvent(window, WindowEvent.WINDOW_CLOSING));
    }
}
