package com.pririto.base.application.module.definition;

/**
 * Die implementierende Klasse repräsentiert ein beliebiges Modul.
 */
public interface DefiniertesModul {
    /**
     * @return Die Definition dieses Moduls.
     */
    public abstract Object definition();

    /**
     * @return <code>true</code> wenn dieses Modul aktiviert ist.
     */
    public abstract boolean aktiviert();
}
