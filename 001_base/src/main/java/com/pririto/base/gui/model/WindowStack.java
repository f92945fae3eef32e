package com.pririto.base.gui.model;

import com.pririto.base.general.IdentifiedObject;

import java.awt.Frame;
import java.awt.Window;

/**
 * A window stack contains a group of windows: the windows can access each other.
 */
public interface WindowStack extends IdentifiedObject {

    /**
     * @return The active window in this window group.
     */
    Window getActiveWindow();

    /**
     * @return True if the stack has a main frame.
     */
    boolean hasMainFrame();

    /**
     * @return If the window stack {@link #hasMainFrame()}, this method returns the main frame. Otherwise this method returns <code>null</code>.
     */
    Frame getAbstractMainFrame();
}
