package com.pririto.base.io.virtual;

import com.pririto.base.io.virtual.filter.VirtualFileFilter;
import com.pririto.base.logging.LoggedObject;

import java.io.IOException;

import org.joda.time.DateTime;

/**
 * Some methods are grouped together to get a common default implementation.
 *
 */
public abstract class VirtualFileBase extends LoggedObject implements VirtualFile {
    /**
     * This repeats the interface default as a class method, with the same behavior: the target is
     * the child of the same name, and move decides what happens if it exists.
     */
    @Override
    public void moveInto(final VirtualFile targetDirectory) throws IOException {
        final VirtualFile targetFile = targetDirectory.getChild(getName());
        move(targetFile);
    }

    @Override
    public VirtualFileCollection forEach(final VirtualFileFilter filter) {
        // The collection is filled from the listing at call time. Files added to the directory
        // later are not part of it.
        final Iterable<? extends VirtualFile> selectedFiles = listDirectory(filter);
        return new VirtualFileCollection(selectedFiles);
    }

    /**
     * Sets the last modification timestamp of the file.
     */
    public void setLastModified(final DateTime time) {
        // DateTime.getMillis gives milliseconds since the epoch, which is what
        // setLastModified(long) expects.
        setLastModified(time.getMillis());
    }
}
