/*
 * Maps each kind of menu entry to a Swing menu component, building a new one every time a
 * constant's getMenuItem is called. A separator is returned as a MenuSeparator, so it can sit in
 * the same JMenuItem-typed collections as the other entries, while its getComponent supplies a
 * JSeparator.
 */
package com.pririto.base.application.interaction.model;

import java.awt.Component;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenuItem;
import javax.swing.JSeparator;

/**
 * Abstraktion der Menu-Item-typen
 * 
 */
public enum MenuItemType {
    /**
     * Separator
     */
    SEPARATOR {
        @Override
        public JMenuItem getMenuItem() {
            return new MenuSeparator();
        }
    },
    /**
     * Beschriftung
     */
    LABEL {
        @Override
        public JMenuItem getMenuItem() {
            return new JMenuItem();
        }
    },
    /**
     * ckeckbox
     */
    CHECKBOX {
        @Override
        public JMenuItem getMenuItem() {
            return new JCheckBoxMenuItem();
        }
    };

    /**
     * Erstellt ein JMenuItem
     * 
     * @return
     */
    public abstract JMenuItem getMenuItem();

    /**
     * Repräsentiert in einem Iterable einen MenuSeparator (also quasi einen
     * JMenuItem)
     * 
     * 
     */
    public static class MenuSeparator extends JMenuItem {
        private static final long serialVersionUID = -6895644080892946756L;

        @Override
        public Component getComponent() {
            // A new JSeparator is built on each call, so repeated calls never return the same
            // component instance.
            return new JSeparator();
        }
    }
}
