/*
 * An immutable dialog option holding a display name and whether it is the default option.
 */
package com.pririto.base.gui.dialog;

import com.pririto.base.gui.dialog.model.DialogOption;

/**
 * Generic dialog option.
 */
public class GenericDialogOption implements DialogOption {

    private final String displayName;

    private final boolean isDefault;

    public GenericDialogOption(String displayName) {
        // Options built from a name alone are not default.
        this(displayName, false);
    }

    public GenericDialogOption(String displayName, boolean isDefault) {
        this.displayName = displayName;
        this.isDefault = isDefault;
    }

    @Override
    public String getDisplayName() {
        return this.displayName;
    }

    @Override
    public boolean isDefaultOption() {
        return this.isDefault;
    }
}
