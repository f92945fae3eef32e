/*
 * A dialog option whose display name is resolved from an i18n resolvable once, at construction, so
 * the stored text does not change afterwards.
 */
package com.pririto.base.gui.dialog;

import com.pririto.base.i18n.model.I18NResolvable;

/**
 * i18n-base dialog option.
 */
public class I18NDialogOption extends GenericDialogOption {

    public I18NDialogOption(I18NResolvable displayName) {
        this(displayName, false);
    }

    public I18NDialogOption(I18NResolvable displayName, boolean isDefault) {
        super(displayName.resolvedText(), isDefault);
    }
}
