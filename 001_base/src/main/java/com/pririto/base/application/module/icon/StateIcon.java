/*
 * Lays a state overlay, such as error, warning or stop, on the bottom left corner of a module
 * icon. Unlike ModeIcon, it starts from a finished IconProvider rather than a supplier, and
 * forState composes the result at once instead of returning a function. Mode overlays go top right
 * and state overlays bottom left, so the two sit in opposite corners of the same base icon.
 */
package com.pririto.base.application.module.icon;

import com.pririto.base.gui.icon.IconProvider;
import com.pririto.base.gui.icon.LoadedIcon;
import com.pririto.base.gui.icon.Overlay;

public final class StateIcon {

    public static final LoadedIcon none = LoadedIcon.none;
    public static final LoadedIcon normal = LoadedIcon.at("resources/images/overlays/in-order.png");
    public static final LoadedIcon error = LoadedIcon.at("resources/images/overlays/error.png");
    public static final LoadedIcon notification = LoadedIcon.at("resources/images/overlays/notification.png");
    public static final LoadedIcon stop = LoadedIcon.at("resources/images/overlays/stop.png");
    public static final LoadedIcon warning = LoadedIcon.at("resources/images/overlays/warning.png");


    private final IconProvider moduleIcon;

    private StateIcon(final IconProvider moduleIcon) {
        this.moduleIcon = moduleIcon;
    }

    public static StateIcon onTopOf(IconProvider moduleIcon) {
        return new StateIcon(moduleIcon);
    }

    /**
     * Each call composes a new overlay on the same stored base icon, so one StateIcon can produce
     * several state variants.
     */
    public IconProvider forState(IconProvider stateOverlay) {
        return Overlay.icon(moduleIcon).atBottomLeftCorner().with(stateOverlay);
    }
}
