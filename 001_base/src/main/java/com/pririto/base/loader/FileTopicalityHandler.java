package com.pririto.base.loader;

import java.io.File;

/**
 * Handler über ein Datenmodell, das von einer Datei geladen wird. Zur Bestimmung des letzten Ladezeitpunkts wird das
 * Datum des letzten Schreibzugriffs auf die zugrundeliegende Datei verwendet.
 */
public class FileTopicalityHandler extends GenericTopicalityHandler {
    /**
     * Konstruktor aus einer Datei
     * 
     * @param file
     *            zugrundeliegende Datei
     */
    public FileTopicalityHandler(final File file) {
        // A null file is rejected by FileWrapper with an IllegalArgumentException.
        this(new FileWrapper(file));
    }

    /**
     * Konstruktor aus einem FileWrapper.
     * 
     * @param modelSource
     *            zugrundeliegende Datenquelle
     */
    protected FileTopicalityHandler(final FileWrapper modelSource) {
        super(modelSource);
    }

    /**
     * Frage, ob die zugrundeliegende Datenquelle eine Datei darstellt
     * 
     * @return <code>true</code>, wenn die Datenquelle eine Datei ist, <code>false</code>, wenn nicht
     */
    public final boolean isFile() {
        // Always true, since FileWrapper refuses a null file.
        return this.getFileWrapper().isFile();
    }

    /**
     * Rufe die zugrundeliegende Datei ab.
     * 
     * @return zugrundeliegende Datei
     */
    public final File getFile() {
        return this.getFileWrapper().getFile();
    }

    /**
     * Rufe den FileWrapper ab.
     * 
     * @return FileWrapper, der die zugrundeliegende Datei kapselt.
     */
    public final FileWrapper getFileWrapper() {
        // The cast holds because both constructors pass a FileWrapper to the superclass.
        return (FileWrapper) this.getModelSource();
    }
}
