/*
 * A file chooser filter that shows directories and files ending in one extension, and can append
 * that extension to a chosen name.
 */
package com.pririto.base.gui;

import com.pririto.base.i18n.model.I18NResolvable;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Dateifilter, der anhand der Extension Dateien filtert.
 */
public class ExtensionFileFilter extends FileFilter implements FilenameAdjuster {

    private final String extension;

    private final I18NResolvable description;

    public ExtensionFileFilter(String extension, I18NResolvable description) {
        super();

        this.extension = extension;
        this.description = description;
    }

    @Override
    public boolean accept(File file) {
        // Directories always pass so the user can navigate; the suffix test ignores case.
        return file.isDirectory() || file.getName().toUpperCase().endsWith(this.extension.toUpperCase());
    }

    @Override
    public String getDescription() {
        return this.description.resolvedText();
    }

    @Override
    public String adjust(String filename) {
        // This check is case-sensitive and appends the extension verbatim. With ".txt", "a.TXT"
        // becomes "a.TXT.txt", so any dot must be part of extension.
        if (filename.endsWith(this.extension)) {
            return filename;
        }
        return filename + this.extension;
    }

}
