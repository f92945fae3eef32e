package com.pririto.base.loader;

/**
 * Handler über ein Datenmodell, das von einer generischen Datenquelle (ModelSource) geladen wird.
 */
public class GenericTopicalityHandler implements TopicalityHandler {
    private final ModelSource source;

    private long lastModification;

    /**
     * Konstruktor aus einem generischen Speicherelement
     * 
     * @param modelSource
     *            zugrundeliegende Datenquelle
     */
    public GenericTopicalityHandler(final ModelSource modelSource) {
        this.source = modelSource;
        // Recording the stamp here means a new handler reports no change until the source is
        // modified again. The source must not be null.
        this.resetTopicality();
    }

    /**
     * Setze die Datei auf den aktuellen Stand der Zeit.
     * 
     * @see com.pririto.base.loader.TopicalityHandler#resetTopicality()
     */
    @Override
    public final void resetTopicality() {
        this.lastModification = this.source.getLastModificationStamp();

    }

    /**
     * Prüfe ob die Datenquelle seit dem letzten Laden auf dem "aktuellen" Stand ist.
     * 
     * @see com.pririto.base.loader.TopicalityHandler#hasChanged()
     */
    @Override
    public final boolean hasChanged() {
        // Strictly greater only. A stamp that stays equal or moves back, e.g. after restoring an
        // older file, is not a change.
        return this.lastModification < this.source.getLastModificationStamp();
    }

    /**
     * Prüft, ob eine Änderung der Datei vorliegt, setzt den Zeitstempel der Datei, und gibt die Änderung zurück.
     * 
     * @return <code>true</code>, wenn sich der Zeitstempel der Datei geändert hat
     * @see com.pririto.base.loader.TopicalityHandler#hasChanged()
     * @see com.pririto.base.loader.TopicalityHandler#resetTopicality()
     */
    public final boolean checkForChangeAndReset() {
        // Read before the reset; afterwards the result would always be false.
        final boolean result = this.hasChanged();
        this.resetTopicality();
        return result;
    }

    /**
     * Speicherelement abrufen, auf das sich dieses Objekt bezieht.
     * 
     * @return Speicherelement
     */
    @Override
    public ModelSource getModelSource() {
        return this.source;
    }

    /**
     * @see com.pririto.base.loader.TopicalityHandler#setChangedFlag()
     */
    @Override
    public final void setChangedFlag() {
        // 0 lies below any real stamp, so hasChanged stays true while the source reports a stamp
        // above 0. A missing file reports 0 and does not count as changed.
        this.lastModification = 0;
    }
}
