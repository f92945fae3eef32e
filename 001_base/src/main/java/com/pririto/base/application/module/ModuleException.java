package com.pririto.base.application.module;

/**
 * Fehler beim Bauen, Starten oder Umschalten eines Moduls.
 */
public class ModuleException extends Exception {

    private static final long serialVersionUID = 1L;
}
