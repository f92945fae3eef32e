package com.pririto.base.loader;

/**
 * Interface für die Prüfung, ob ein Modell noch dem Stand der Datenquelle (ModelSource) entspricht.
 */
public interface TopicalityHandler {
    /**
     * Prüfe ob die Datenquelle seit dem letzten Laden auf dem "aktuellen" Stand ist.
     * 
     * @return <code>true</code>, wenn die Datei nach dem letzten Ladezeitpunkt verändert wurde
     */
    boolean hasChanged();

    /**
     * Setze die Datei auf den aktuellen Stand der Zeit.
     */
    void resetTopicality();

    /**
     * Setze das Änderungs-Flag um eine Änderung zu signalisieren
     */
    void setChangedFlag();

    /**
     * Rufe die zugrundeliegende Datenquelle ab.
     * 
     * @return zugrundeliegende Datenquelle.
     */
    ModelSource getModelSource();
}
