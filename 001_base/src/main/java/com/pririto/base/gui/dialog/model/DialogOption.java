package com.pririto.base.gui.dialog.model;

/**
 * {@link DialogOption}  kapseln u.a. den Beschriftungstext für eine Dialog-Option.
 * 
 */
public interface DialogOption {
    /**
     * Name der Option. Dieser String wird auf dem Bedienelement des GUIs verwendet (bspw. den Button-Text)
     */
    String getDisplayName();

    /**
     * @return true g.d.w. die Wahlmöglichkeit {@code this} als Standard- bzw. Vorbelegungswahl betrachtet werden soll.
     */
    boolean isDefaultOption();
}
