/*
 * Static helper that decorates a module icon supplier with the controlled-mode overlay at the top
 * right corner.
 */
package com.pririto.base.application.module.icon;

public final class ControlledModeIcon {

    private ControlledModeIcon() {}

    public static ModuleIconSupplier of(final ModuleIconSupplier moduleIcon) {
        return ModeIcon.onTopOf(moduleIcon).forMode(ModeIcon.controlledMode);
    }
}
