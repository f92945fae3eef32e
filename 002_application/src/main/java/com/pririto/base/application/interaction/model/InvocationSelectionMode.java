package com.pririto.base.application.interaction.model;

/**
 * Each constant carries a fixed selection flag: isSelected() is true for TOGGLE_ENABLED and false
 * for TOGGLE_DISABLED.
 */
public enum InvocationSelectionMode {
    /**
     * Aktivierter Modus (Menu ist selektiert, usw.)
     */
    TOGGLE_ENABLED(true),
    /**
     * Deaktivierter Modus (Menu ist nicht selektiert, usw.)
     */
    TOGGLE_DISABLED(false);

    private boolean selectionMode;

    private InvocationSelectionMode(final boolean mode) {
        this.selectionMode = mode;
    }

    public boolean isSelected() {
        return selectionMode;
    }
}
