/*
 * A window stack identified by a string, holding windows plus an optional main frame. The topmost
 * window is the active one. With no windows stacked, the main frame takes its place. Without a
 * main frame both are null, and GUITools then falls back to the whole screen.
 */
package com.pririto.base.gui;

import com.pririto.base.datatypes.ObjectStack;
import com.pririto.base.general.AbstractIdentifiedObject;
import com.pririto.base.gui.model.WindowStack;
import com.pririto.base.util.Parameter;

import java.awt.Frame;
import java.awt.Window;
import java.util.EmptyStackException;

/**
 * Einfache Implementation eines Fenster-Stacks.
 */
public class GenericWindowStack extends AbstractIdentifiedObject implements WindowStack {

    private final ObjectStack windowStack;

    private Frame mainFrame;

    public GenericWindowStack(String identifier, Window... windows) {
        super(identifier);

        this.windowStack = new ObjectStack();
        // Windows are pushed in argument order, so the last one passed becomes the active window.
        for (Window window : windows) {
            this.windowStack.push(window);
        }
    }

    @Override
    public final Window getActiveWindow() {
        // When peek throws EmptyStackException because no window is stacked, the main frame is
        // returned instead, possibly null.
        try {
            return (Window) this.windowStack.peek();
        } catch (EmptyStackException e) {
            Parameter.isPresent(e);
            return getAbstractMainFrame();
        }
    }

    @Override
    public final boolean hasMainFrame() {
        // False until setAbstractMainFrame has been given a non-null frame.
        return null != getAbstractMainFrame();
    }

    @Override
    public final Frame getAbstractMainFrame() {
        return this.mainFrame;
    }

    /**
     * Returns the live stack, so pushes and pops by callers change the active window.
     */
    public final ObjectStack getWindowStack() {
        return this.windowStack;
    }

    public final void setAbstractMainFrame(Frame mainFrame) {
        this.mainFrame = mainFrame;
    }

    /**
     * Liefert für Test-Zwecke ein leeres Window-Stack, das für den Wurzeldialog verwendet wird.
     * 
     * @return Leeres Window-Stack
     */
    public static WindowStack getParentlessWindowStack() {
        // This stack has no windows and no main frame, so GUITools centres windows on the screen
        // for it.
        return new WindowStack() {

            @Override
            public String getIdentifier() {
                return "TestStack";
            }

            @Override
            public Window getActiveWindow() {
                return null;
            }

            @Override
            public boolean hasMainFrame() {
                return false;
            }

            @Override
            public Frame getAbstractMainFrame() {
                return null;
            }

        };
    }

}
