package com.pririto.base.loader;

import com.pririto.base.logging.LoggedObject;

import java.io.IOException;

/**
 * Klasse für Datenobjekte die aus einer Datenquelle geladen und aktiv gehalten werden. Mögliche Implementierung für
 * Dateien sind z.B. JDOM, Text etc.
 */
public abstract class AbstractModelHandler extends LoggedObject {
    /**
     * Fixed for the lifetime of the handler; it decides when the cached model counts as stale.
     */
    private final TopicalityHandler topicalityHandler;

    private final boolean canSave;

    /**
     * Null until the first successful load. It keeps the last good value when a later load fails.
     */
    private Object model;

    /**
     * Konstruktor der generischen Speicherhandlerklasse. Dabei sei zu beachten, dass es für diese Klasse keine
     * Unterscheidung zwischen &quot;realen&quot; Files mit Pfaden etc. und InputStreams mit LastModified Verhalten
     * gibt.
     * 
     * @param topicalityHandler
     *            zugehöriges TopicalityHandler Objekt
     * @param canSave
     *            gibt an, ob das Objekt gespeichert werden darf
     */
    public AbstractModelHandler(final TopicalityHandler topicalityHandler, final boolean canSave) {
        super();
        this.topicalityHandler = topicalityHandler;
        this.canSave = canSave;
    }

    /**
     * Abrufen des TopicalityHandlers
     * 
     * @return Instanz des TopicalityHandler
     */
    protected final TopicalityHandler getTopicalityHandler() {
        return this.topicalityHandler;
    }

    /**
     * Frage nach der Speicherberechtigung
     * 
     * @return <code>true</code> wenn speichern erlaubt
     */
    public final boolean canSave() {
        return this.canSave;
    }

    /**
     * Lade das Modell vorsorglich
     */
    public final void preloadModel() {
        // Load errors are only logged here. A failed preload leaves the model null, and the next
        // getModel tries again.
        this.getModel();
    }

    /**
     * Lade das Modell, lese aus dem Speicher, wenn es sich nicht geändert hat
     * 
     * @return Modell (ggf. im Speicher)
     */
    protected final Object getModel() {
        // Reloads whenever the source stamp is newer than the one recorded at the last load or
        // save.
        return this.getModel(true);
    }

    /**
     * Lade oder verwende das im Speicher befindliche Modell
     * 
     * @param overwriteWhenChanged
     *            Parameter, der angibt, ob ein Modell im Speicher überschrieben werden soll
     * @return Modell Objekt
     */
    protected final Object getModel(final boolean overwriteWhenChanged) {
        // With false, a cached model is kept even if the source changed. A load happens only while
        // nothing is cached.
        return this.getModel(this.model, overwriteWhenChanged);
    }

    /**
     * Gibt an, ob sich die Datenquelle seit dem letzten Laden verändert hat.
     * 
     * @return <code>true</code>, wenn das Modell sich geändert hat seit dem Laden,
     *         <code>false</code>, wenn nicht
     * @see com.pririto.base.loader.TopicalityHandler
     */
    public final boolean wasModelSourceChanged() {
        return this.getTopicalityHandler().hasChanged();
    }

    /**
     * Lade das Modell aus dem zugehörigen Speicher
     * 
     * @param currentModel
     *            aktuelles Modell
     * @param overwriteWhenChanged
     *            überschreibe das Modell, wenn das Modell nicht mit dem zugrunde liegenden File (hinsichtlich der
     *            letzten Änderungen) übereinstimmt.
     * @return geladenes Model Objekt
     */
    private Object getModel(final Object currentModel, final boolean overwriteWhenChanged) {
        this.model = currentModel;

        // Lade das Modell neu, wenn es noch fehlt oder sich geändert hat
        if (this.model == null || overwriteWhenChanged && this.wasModelSourceChanged()) {

            // The stamp is reset only after a successful load. After an IOException the source
            // still counts as changed, so the next call retries, and the previous model is
            // returned unchanged.
            try {
                this.model = this.loadModel();
                this.getTopicalityHandler().resetTopicality();
                // Observers are notified only when a load succeeded.
                this.notifyModelChange();

            } catch (final IOException e) {
                this.getLogger().error("Error reading model data from source.", e);
            }
        }
        return this.model;
    }

    /**
     * Speichern des aktuellen Modells, sofern das Speichern erlaubt ist.
     */
    protected final void saveModel() {

        // When saving is not allowed the call does nothing, without a log entry.
        if (this.canSave()) {
            try {
                this.saveModel(this.model);
                // Resetting after the write keeps the handler's own save from looking like an
                // external change on the next getModel.
                this.getTopicalityHandler().resetTopicality();
                this.notifyModelChange();

            } catch (final IOException e) {
                this.getLogger().error("Error writing model data to source.", e);
            }
        }
    }

    /**
     * Informiere diverse Observers über eine Änderung des Modells (im Speicher). Die Methode tut in der abstrakten
     * Klasse nichts.
     */
    protected void notifyModelChange() {
    }

    /**
     * Erzwinge das Neuladen des aktuellen Modells aus dem Speicher. Dieses Modell, das im Speicher gehalten wurde,
     * wird dabei verworfen.
     */
    protected final void forceModelReload() {
        // The cached model stays in place until the next getModel(true) replaces it;
        // getModel(false) keeps it.
        this.getTopicalityHandler().setChangedFlag();
        // Observers hear of the change before the new model is loaded.
        this.notifyModelChange();
    }

    /**
     * Template-Methode: Lade das Modell aus dem zugehörigen Speicher
     * 
     * @return Modellobjekt mit dem gelesenen Datenmodell
     * @throws IOException
     *             im Fehlerfall
     */
    protected abstract Object loadModel() throws IOException;

    /**
     * Template-Methode: Speichere das aktuelle Modell in den zugehörigen Speicher.
     * 
     * @param currentModel
     *            modell was gespeichert werden soll
     * @throws IOException
     *             im Fehlerfall
     */
    protected abstract void saveModel(final Object currentModel) throws IOException;
}
