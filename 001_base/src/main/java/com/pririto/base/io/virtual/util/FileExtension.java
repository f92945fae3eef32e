package com.pririto.base.io.virtual.util;

import com.pririto.base.io.file.FileUtil;
import com.pririto.base.io.file.Filename;

/**
 * The extension of file names (the part after the last dot), always without the dot.
 */
public final class FileExtension {

    private FileExtension() {
    }

    /**
     * @return the extension without the dot: "report.txt" gives "txt"; "" if the name has no dot
     */
    public static String of(final String name) {
        if (!name.contains(FileUtil.DOT)) {
            return "";
        }
        // FileUtil returns the extension with the leading dot.
        return FileUtil.getExtensionOf(name).substring(FileUtil.DOT.length());
    }

    /**
     * @return the name without the extension and its dot: "a.tar.gz" gives "a.tar"; a name
     *         without a dot unchanged
     */
    public static String removeFrom(final String name) {
        return Filename.withoutExtension(name);
    }

    /**
     * @param newExtension
     *            without the dot
     * @return the name with the given extension instead of its own: "report.txt" and "pdf" give
     *         "report.pdf", "report" and "pdf" give "report.pdf"
     */
    public static String changeFor(final String name, final String newExtension) {
        return removeFrom(name) + FileUtil.DOT + newExtension;
    }
}
