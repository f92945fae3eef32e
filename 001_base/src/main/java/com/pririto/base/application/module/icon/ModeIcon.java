/*
 * Builds module icon suppliers that lay a mode overlay on the top right corner of a base icon.
 * onTopOf captures the base supplier, and forMode returns a new supplier that wraps it. The three
 * mode helper classes each call these two steps in that order.
 */
package com.pririto.base.application.module.icon;

import com.pririto.base.gui.icon.IconProvider;
import com.pririto.base.gui.icon.LoadedIcon;
import com.pririto.base.gui.icon.Overlay;

public final class ModeIcon {

    public static final LoadedIcon disabledMode = LoadedIcon.at("resources/images/icons/modus-disabled.png");
    public static final LoadedIcon emulatedMode = LoadedIcon.at("resources/images/overlays/modus-emulated.png");
    public static final LoadedIcon controlledMode = LoadedIcon.at("resources/images/overlays/modus-controlled.png");

    private final ModuleIconSupplier moduleIcon;

    private ModeIcon(final ModuleIconSupplier moduleIcon) {
        this.moduleIcon = moduleIcon;
    }

    public static ModeIcon onTopOf(ModuleIconSupplier moduleIcon) {
        return new ModeIcon(moduleIcon);
    }

    public ModuleIconSupplier forMode(IconProvider modeOverlay) {
        // The base supplier is called, and the overlay composed, each time the returned supplier
        // is applied to an identifier, not once when forMode runs.
        return (id) -> Overlay.icon(moduleIcon.apply(id)).atTopRightCorner().with(modeOverlay);
    }
}
