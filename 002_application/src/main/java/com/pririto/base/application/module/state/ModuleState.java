/*
 * A module state supplies a display text and an icon overlay. The shared unknown constant, with no
 * overlay and a fixed direct text, is used when no state is known yet.
 */
package com.pririto.base.application.module.state;

import com.pririto.base.gui.icon.IconProvider;
import com.pririto.base.gui.icon.LoadedIcon;
import com.pririto.base.i18n.DirectText;
import com.pririto.base.i18n.model.I18NResolvable;

public interface ModuleState {

    ModuleState unknown = new ModuleState() {

        @Override
        public IconProvider overlay() {
            return LoadedIcon.none;
        }

        @Override
        public I18NResolvable denotation() {
            return new DirectText("Zustand unbekannt");
        }
    };

    I18NResolvable denotation();

    IconProvider overlay();
}
