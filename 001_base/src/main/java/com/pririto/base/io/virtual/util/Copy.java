package com.pririto.base.io.virtual.util;

import com.pririto.base.io.virtual.VirtualFile;

import java.io.IOException;

/**
 * Copies the content of a directory, with all subdirectories, into another directory:
 * <code>Copy.all().butExisting().from(source).to(target)</code>.
 */
public final class Copy {

    private boolean skipExisting = false;
    private VirtualFile source;

    private Copy() {
    }

    /**
     * Starts a copy of all files and subdirectories.
     */
    public static Copy all() {
        return new Copy();
    }

    /**
     * Skips files that are already in the target; without it they are overwritten.
     */
    public Copy butExisting() {
        this.skipExisting = true;
        return this;
    }

    /**
     * @param sourceDirectory
     *            the directory whose content is copied
     */
    public Copy from(final VirtualFile sourceDirectory) {
        this.source = sourceDirectory;
        return this;
    }

    /**
     * Copies the content of the source directory into the given directory; missing subdirectories
     * are created.
     */
    public void to(final VirtualFile targetDirectory) throws IOException {
        copyContent(source, targetDirectory);
    }

    private void copyContent(final VirtualFile fromDirectory, final VirtualFile toDirectory) throws IOException {
        for (VirtualFile each : fromDirectory.listDirectory()) {
            final VirtualFile target = toDirectory.getChild(each.getName());
            if (each.isDirectory()) {
                copyContent(each, target.createAsDirectory());
            }
            else if (!(skipExisting && target.exists())) {
                each.copyContentTo(target);
            }
        }
    }
}
