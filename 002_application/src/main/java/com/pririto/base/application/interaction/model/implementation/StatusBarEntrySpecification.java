package com.pririto.base.application.interaction.model.implementation;

import com.pririto.base.logging.LoggedObject;

/**
 * StatusBarEntrySpecification - Repräsentiert Informationen zu einem Objekt,
 * welches in der Statusleiste gehandhabt werden soll.
 * 
 * 
 */
public class StatusBarEntrySpecification extends LoggedObject {
    /**
     * Referenz
     */
    private final String reference;
    /**
     * Nachrichtenkanal
     */
    private final String channel;
    /**
     * Gewichtung bei Positionsvergabe
     */
    private final double weight;
    /**
     * Positionierung
     */
    private final int position;

    /**
     * Konstruktor
     */
    public StatusBarEntrySpecification(final String reference, String channel,
            int position, double weight) {
        // Stored as given, without validation; weight and position are not checked against each
        // other.
        this.reference = reference;
        this.channel = channel;
        this.position = position;
        this.weight = weight;
    }

    /**
     * Gibt den Identifier für das Objekt zurück
     * 
     * @return
     */
    public String getReference() {
        return this.reference;
    }

    /**
     * Gibt die Positionsgewichtung zurück
     * 
     * @return Gewichtung
     */
    public double getWeight() {
        return weight;
    }

    /**
     * Position als Ziffer
     * 
     * @return
     */
    public int getPosition() {
        return position;
    }

    /**
     * Gibt den Kanalnamen auf Basis der übergebenen <code>sessionGroup</code>
     * zurück
     * 
     * @param sessionGroupIdentifier
     *            Bezeichner der Sessiongruppe
     * @return Vollständiger Name des entsprechenden Kanals
     */
    public String getChannel(String sessionGroupIdentifier) {
        // Replaces every "${session}", e.g. "status.${session}.info" with "g1" gives
        // "status.g1.info". The identifier is read as a regex replacement, so "$" or "\" in it are
        // interpreted, and null channel or identifier throws.
        return channel.replaceAll("\\$\\{session\\}", sessionGroupIdentifier);
    }
}
