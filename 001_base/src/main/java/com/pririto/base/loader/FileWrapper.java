package com.pririto.base.loader;

import com.pririto.base.io.file.FileUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Hilfsklasse, die eine Datei als Datenquelle (ModelSource) kapselt.
 */
public class FileWrapper implements ModelSource {
    /**
     * Datei die gekapselt wird
     */
    private final File file;

    /**
     * Konstruktor aus einer Datei
     * 
     * @param fileToWrap
     *            zugrundeliegende Datei
     */
    public FileWrapper(final File fileToWrap) {
        super();
        // Checked before assignment, so the file is never null after construction.
        this.checkForValidity(fileToWrap);
        this.file = fileToWrap;
    }

    /**
     * Prüfe, ob das Objekt gültig ist.
     * 
     * @param objectToTest
     *            Objekt das geprüft werden soll
     */
    private void checkForValidity(final Object objectToTest) {
        if (objectToTest == null) {
            throw new IllegalArgumentException("Argument sollte nicht null sein.");
        }
    }

    /**
     * @see com.pririto.base.loader.ModelSource#getInputStream()
     * @throws java.io.FileNotFoundException
     */
    @Override
    public InputStream getInputStream() throws IOException {
        // The caller owns the stream and must close it.
        return new FileInputStream(this.file);
    }

    /**
     * @param zielDatei
     *            Ziel
     * @return OutputStream der initialisiert ist
     * @throws java.io.FileNotFoundException
     */
    private OutputStream getOutputStream(final File zielDatei) throws FileNotFoundException {
        final File parentDir = zielDatei.getParentFile();
        // A bare file name has no parent; it is written to the working directory without creating
        // anything.
        if (parentDir != null && !parentDir.exists()) {
            // A failed mkdirs is passed on rather than thrown. A still-missing directory makes the
            // FileOutputStream below fail with FileNotFoundException.
            FileUtil.ensureSuccessWithWarning("Error while creating dir", parentDir.mkdirs());
        }

        // Opening truncates an existing file, so its old content is gone even if writing later
        // fails.
        return new FileOutputStream(zielDatei);
    }

    /**
     * @see com.pririto.base.loader.ModelSource#getOutputStream()
     * @throws java.io.FileNotFoundException
     */
    @Override
    public OutputStream getOutputStream() throws IOException {
        return this.getOutputStream(this.file);
    }

    /**
     * Prüfe, ob dieses Modell eine Datei enthält
     * 
     * @return <code>true</code> wenn eine Datei dahinter steht, sonst <code>false</code>.
     */
    public boolean isFile() {
        return this.file != null;
    }

    /**
     * @see com.pririto.base.loader.ModelSource#getLastModificationStamp()
     */
    @Override
    public long getLastModificationStamp() {
        // File.lastModified returns 0 for a missing or unreadable file.
        return this.file.lastModified();
    }

    /**
     * Gib die Datei zurück
     * 
     * @return Datei mit der verpackten Ressource
     */
    public File getFile() {
        return this.file;
    }
}
