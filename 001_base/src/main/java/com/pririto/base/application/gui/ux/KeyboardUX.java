package com.pririto.base.application.gui.ux;

import java.awt.Component;
import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/**
 * Keyboard behaviour as users know it from current desktop programs: the Alt key opens the menu
 * bar, and Tab moves the focus out of every component.
 */
public final class KeyboardUX {

    private static final String ALT_KEY_MENU_INSTALLED = KeyboardUX.class.getName() + ".altKeyMenu";

    private static final KeyEventDispatcher MODERN_FOCUS_TRAVERSAL = new ModernFocusTraversal();

    private KeyboardUX() {
        super();
    }

    /**
     * Pressing and releasing Alt alone (no other key in between) opens the first menu of the
     * frame's menu bar; doing it again while a menu is open closes it. The menu bar is looked up
     * on each use, so a replaced menu bar needs no new call; repeated calls for the same frame
     * change nothing. The behaviour ends when the frame is disposed.
     */
    public static void enableAltKeyMenuFor(final JFrame frame) {
        if (null != frame.getRootPane().getClientProperty(ALT_KEY_MENU_INSTALLED)) {
            return;
        }
        final AltKeyMenu altKeyMenu = new AltKeyMenu(frame);
        frame.getRootPane().putClientProperty(ALT_KEY_MENU_INSTALLED, altKeyMenu);
        KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventDispatcher(altKeyMenu);
        frame.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosed(final WindowEvent e) {
                KeyboardFocusManager.getCurrentKeyboardFocusManager().removeKeyEventDispatcher(altKeyMenu);
                frame.getRootPane().putClientProperty(ALT_KEY_MENU_INSTALLED, null);
                frame.removeWindowListener(this);
            }
        });
    }

    /**
     * The classic traversal keys (Tab, Shift+Tab, Ctrl+Tab, Ctrl+Shift+Tab) stay as they are.
     * In addition, Tab and Shift+Tab also leave multi-line text components, which classically
     * take Tab as input; no tab characters can then be typed into them. Repeated calls
     * change nothing.
     */
    public static void enableModernFocusTraversal() {
        final KeyboardFocusManager manager = KeyboardFocusManager.getCurrentKeyboardFocusManager();
        manager.removeKeyEventDispatcher(MODERN_FOCUS_TRAVERSAL);
        manager.addKeyEventDispatcher(MODERN_FOCUS_TRAVERSAL);
    }

    private static final class AltKeyMenu implements KeyEventDispatcher {
        private final JFrame frame;
        /**
         * Set when Alt is pressed alone, cleared by any other key press.
         */
        private boolean armed;

        AltKeyMenu(final JFrame frame) {
            this.frame = frame;
            this.armed = false;
        }

        @Override
        public boolean dispatchKeyEvent(final KeyEvent e) {
            if (!isInFrame(e.getComponent())) {
                return false;
            }
            if (KeyEvent.KEY_PRESSED == e.getID()) {
                this.armed = KeyEvent.VK_ALT == e.getKeyCode() && InputEvent.ALT_DOWN_MASK == e.getModifiersEx();
            } else if (KeyEvent.KEY_RELEASED == e.getID() && KeyEvent.VK_ALT == e.getKeyCode()) {
                if (this.armed) {
                    this.armed = false;
                    toggleMenu();
                }
            }
            return false;
        }

        private boolean isInFrame(final Component component) {
            if (null == component) {
                return false;
            }
            final Window window = (component instanceof Window) ? (Window) component
                    : SwingUtilities.getWindowAncestor(component);
            return window == this.frame;
        }

        private void toggleMenu() {
            final MenuSelectionManager selection = MenuSelectionManager.defaultManager();
            if (selection.getSelectedPath().length > 0) {
                selection.clearSelectedPath();
                return;
            }
            final JMenuBar menuBar = this.frame.getJMenuBar();
            if (null == menuBar || 0 == menuBar.getMenuCount()) {
                return;
            }
            final JMenu first = menuBar.getMenu(0);
            if (null == first) {
                return;
            }
            // The same path that F10 selects: bar, first menu and its open popup.
            selection.setSelectedPath(new MenuElement[] {menuBar, first, first.getPopupMenu()});
        }
    }

    private static final class ModernFocusTraversal implements KeyEventDispatcher {

        @Override
        public boolean dispatchKeyEvent(final KeyEvent e) {
            final int modifiers = e.getModifiersEx();
            if (KeyEvent.KEY_PRESSED != e.getID() || KeyEvent.VK_TAB != e.getKeyCode()
                    || (0 != modifiers && InputEvent.SHIFT_DOWN_MASK != modifiers)
                    || !isMultiLineText(e.getComponent())) {
                return false;
            }
            // Consuming the press also keeps the text component's insert-tab binding from running.
            final KeyboardFocusManager manager = KeyboardFocusManager.getCurrentKeyboardFocusManager();
            if (0 == modifiers) {
                manager.focusNextComponent(e.getComponent());
            } else {
                manager.focusPreviousComponent(e.getComponent());
            }
            e.consume();
            return true;
        }

        private static boolean isMultiLineText(final Component component) {
            return component instanceof JTextComponent
                    && !(component instanceof JTextField);
        }
    }
}
