package com.pririto.werp.module.datenspeicherung.configuration;

/**
 * Einstellungen eines Datenspeicherungsmoduls.
 */
public interface DatenspeicherungConfiguration {

}
