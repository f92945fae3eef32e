package com.pririto.base.application.interaction.model;

/**
 * <p>ProcessContextHandler</p>
 * <p>Bereitstellung von Kontextobjekten für Prozess-Handling</p>
 */
public interface ProcessContextHandler extends ActivationContextProvider {

    /**
     * Registriert das übergebene Objekt als Kontextobjekt.
     * Der Kontext wird dabei auf Basis des eigentlichen Klassentyps
     * bestimmt.
     * 
     * @param contextObject Objekt, welches im Kontext verwendet werden soll
     */
    void registerProcessContextObject(final Object contextObject);

    /**
     * Registriert das übergebene Objekt als Kontextobjekt.
     * Der Kontext wird dabei auf Basis des angegebenen Klassentypen
     * bestimmt. Dieser ist z.B. für die Verwendug eines Interfaces 
     * sinnvoll, welches vom entsprechenden Objekt implementiert wird.
     * 
     * @param type Klassentyp, auf welchen der Kontext bezogen sein soll
     * @param contextObject Objekt, welches im Kontext verwendet werden soll
     */
    void registerContextObject(final Class<?> type, final Object contextObject);
}
