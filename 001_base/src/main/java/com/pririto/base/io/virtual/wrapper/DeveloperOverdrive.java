package com.pririto.base.io.virtual.wrapper;

import com.pririto.base.io.virtual.VirtualFile;

/**
 * The place where a developer's own version of a configuration file would take the place of
 * the given one. No location for such versions is defined, so the given file is used as it is.
 */
public final class DeveloperOverdrive {

    private DeveloperOverdrive() {
    }

    /**
     * @param file
     *            the configuration file
     * @return the file to read instead; currently always the given file
     */
    public static VirtualFile of(final VirtualFile file) {
        return file;
    }
}
