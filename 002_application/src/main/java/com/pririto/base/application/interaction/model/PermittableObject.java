package com.pririto.base.application.interaction.model;

/**
 * PermittableObject - Enthält Informationen, die für spätere Berechtigungen
 * notwendig sind
 * 
 */
public interface PermittableObject {
    /**
     * Gibt den internen Namen des Objektes zurück
     * 
     * @return veränderbarer Schlüssel, welcher in anderen Komponenten benötigt
     *         wird
     */
    String getReferenceName();

    /**
     * Gibt an, ob es sich um einen internal verwendeten interalen Prozess
     * verwendet wird
     * 
     * @return
     *         <ul>
     *         <li><code>true</code>, wenn intern verwendet
     *         <li><code>false</code>, wenn nicht intern
     *         </ul>
     */
    boolean isInternal();
}
