package com.pririto.base.io.file;

import com.pririto.base.datatypes.collections.iterable.SingleElementIterable;
import com.pririto.base.text.parsing.StringChunker;
import com.pririto.base.util.EqualsBuilder;

/**
 * Represents a filename.
 * In addition to that, basic manipulation methods allow to transform the filename e.g. removing extensions.
 */
public final class Filename implements EqualsBuilder.EqualComparable {

    /** The name */
    private final String name;

    /** Constructor.
     * @param name the name, must not be <code>null</code>
     */
    public Filename(final String name) {
        // Stored as given. Equality and hash code depend on this string alone.
        this.name = name;
    }

    /** Removes the extension from a file name.
     * @param filename the file name, must not be <code>null</code> and contain no path
     * @return the file name, without extension
     */
    public static String withoutExtension(final String filename) {
        // Without a dot the same string instance is returned.
        if (!filename.contains(FileUtil.DOT)) {
            return filename;
        }

        final StringChunker chunker = new StringChunker(filename, FileUtil.DOT);
        final String extension = chunker.getLastChunk();
        // Drops the last chunk and its dot: "a.tar.gz" (8) minus "gz" (2 + 1) gives "a.tar".
        return filename.substring(0, filename.length() - (extension.length() + 1));
    }

    /** Returns the file name without the extension.
     * @return the file name without the extension, never <code>null</code>
     */
    public Filename withoutExtension() {
        return new Filename(withoutExtension(name()));
    }

    /** Returns the file name.
     * @return the file name
     */
    public String name() {
        return name;
    }

    @Override
    public String toString() {
        return name();
    }

    @Override
    public int hashCode() {
        return EqualsBuilder.hashCodeFor(this);
    }

    @Override
    public boolean equals(final Object obj) {
        return EqualsBuilder.isEqual(this, obj);
    }

    @Override
    public Iterable<Object> getValuesToCompare() {
        // The name is the only value used by equals and hashCode.
        return new SingleElementIterable<Object>(name);
    }

}
