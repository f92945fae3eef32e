package com.pririto.base.gui.model;

/**
 * getMainWindowStack may return null, so callers must check before use.
 */
public interface WindowStackProvider {

    /**
     * 
     * @return All known window stacks.
     */
    Iterable<WindowStack> getWindowStacks();

    /**
     * @return The main window stack or null if there is no main window stack.
     */
    WindowStack getMainWindowStack();
}
