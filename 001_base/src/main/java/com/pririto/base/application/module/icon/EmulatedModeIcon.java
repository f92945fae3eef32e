/*
 * Static helper that decorates a module icon supplier with the emulated-mode overlay at the top
 * right corner.
 */
package com.pririto.base.application.module.icon;

public final class EmulatedModeIcon {

    private EmulatedModeIcon() {}

    public static ModuleIconSupplier of(final ModuleIconSupplier moduleIcon) {
        return ModeIcon.onTopOf(moduleIcon).forMode(ModeIcon.emulatedMode);
    }
}
