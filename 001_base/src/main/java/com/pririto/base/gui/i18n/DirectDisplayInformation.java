package com.pririto.base.gui.i18n;

import com.pririto.base.text.Text;

/**
 * Display information with title and tooltip given directly as text, without I18N resolution.
 *
 * @see I18NDisplayInformation
 */
public class DirectDisplayInformation implements DisplayInformation {

    private final String title;

    private final String tooltip;

    public DirectDisplayInformation(final String title, final String tooltip) {
        this.title = title;
        this.tooltip = tooltip;
    }

    /**
     * A null or empty title counts as missing.
     */
    @Override
    public boolean hasTitle() {
        return !Text.isEmpty(title);
    }

    @Override
    public String getTitle() {
        return title;
    }

    /**
     * A null or empty tooltip counts as missing.
     */
    @Override
    public boolean hasTooltip() {
        return !Text.isEmpty(tooltip);
    }

    @Override
    public String getTooltip() {
        return tooltip;
    }
}
