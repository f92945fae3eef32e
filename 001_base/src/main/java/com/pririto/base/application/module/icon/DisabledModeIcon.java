/*
 * Static helper that decorates a module icon supplier with the disabled-mode image at the top
 * right corner.
 */
package com.pririto.base.application.module.icon;

public final class DisabledModeIcon {

    private DisabledModeIcon() {}

    public static ModuleIconSupplier of(final ModuleIconSupplier moduleIcon) {
        return ModeIcon.onTopOf(moduleIcon).forMode(ModeIcon.disabledMode);
    }
}
