/*
 * Adapts dialog options for JOptionPane: each option is wrapped so its toString yields the display
 * name, the wrappers keep the input order, and the first option flagged as default is remembered;
 * DefaultDialog.showOptionDialog shows the wrapper array and maps the chosen index back with
 * getOptionAt.
 */
package com.pririto.base.gui.dialog.defaults;

import com.pririto.base.gui.dialog.model.DialogOption;

import java.util.ArrayList;
import java.util.List;

public class DialogOptionWrapping {
    private final List<DefaultDialog.DialogOptionWrapper> wrappers = new ArrayList<>();
    private DefaultDialog.DialogOptionWrapper defaultOption = null;

    public DialogOptionWrapping(final DialogOption... options) {
        for (final DialogOption dialogOption : options) {
            final DefaultDialog.DialogOptionWrapper currentWrapper = new DefaultDialog.DialogOptionWrapper(dialogOption);
            wrappers.add(currentWrapper);

            // Only the first flagged option becomes the default; if no option is flagged,
            // defaultOption stays null.
            if (defaultOption == null && dialogOption.isDefaultOption()) {
                defaultOption = currentWrapper;
            }
        }
    }

    public DefaultDialog.DialogOptionWrapper getDefaultOption() {
        return defaultOption;
    }

    public DefaultDialog.DialogOptionWrapper[] getOptions() {
        return wrappers.toArray(new DefaultDialog.DialogOptionWrapper[wrappers.size()]);
    }

    public int getOptionCount() {
        return wrappers.size();
    }

    public DefaultDialog.DialogOptionWrapper getOptionAt(final int index) {
        return wrappers.get(index);
    }
}
