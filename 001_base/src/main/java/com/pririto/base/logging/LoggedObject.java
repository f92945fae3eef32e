package com.pririto.base.logging;

import com.pririto.base.i18n.I18NObject;
import com.pririto.base.system.Base;

/**
 * Basisklasse für Objekte, die einen über die Basis konfigurierten Logger verwenden.
 * <p>
 * Es existieren zwei Varianten:
 * <ul>
 * <li>ein Logger für die Instanz (getLogger)</li>
 * <li>ein statischer Standardlogger (getStaticLogger)</li>
 * </ul>
 * </p>
 */
public abstract class LoggedObject extends I18NObject {

    /**
     * Standardkonstruktor für Unterklassen.
     */
    protected LoggedObject() {
        super();
    }

    /**
     * Liefert den Logger für diese Instanz.
     * 
     * @return Logger für dieses Objekt
     */
    protected Logger getLogger() {

        // Looked up through Base on every call, never cached in this object.
        return Base.getLogger(this);
    }

    /**
     * Liefert den Standardlogger der Basis.
     * 
     * @return Standardlogger
     */
    public static Logger getStaticLogger() {
        return Base.getDefaultLogger();
    }

    /**
     * Liefert einen Logger für eine Klasse; derzeit immer der Standardlogger.
     * 
     * @param clazz
     *            zu loggende Klasse
     * @return Logger für diese Klasse
     */
    public static Logger getLogger(final Class<?> clazz) {
        if (null == clazz) {
            // A null class is only logged; the default logger is still returned.
            getStaticLogger().warn("Cannot provide logger for null type");
        }

        // The class argument does not affect the result.
        return getStaticLogger();
    }
}
