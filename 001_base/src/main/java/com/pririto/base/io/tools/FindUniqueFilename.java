package com.pririto.base.io.tools;

import com.pririto.base.io.virtual.VirtualFile;

/**
 * Helper class to generate a unique filename in a given directory. Based on the argument filename a new name will be
 * determined that is not already used inside the given directory. As long as the name is taken, "_2" is appended to
 * the name (before the suffix), for example "dummy" becomes "dummy_2", then "dummy_2_2" and so on. The given path
 * does not need to be existent.
 *
 */
public final class FindUniqueFilename {
    private final VirtualFile directory;

    private FindUniqueFilename(final VirtualFile directory) {
        this.directory = directory;
    }

    public static FindUniqueFilename in(final VirtualFile directory) {
        return new FindUniqueFilename(directory);
    }

    /**
     * Each taken name appends "_2" to the base name, ahead of the suffix, and tries again. For
     * example, "dummy" with ".txt" gives "dummy.txt", then "dummy_2.txt", then "dummy_2_2.txt".
     * There is no depth limit: one recursion level is added per taken name.
     */
    public VirtualFile forName(final String originalName, final String suffix) {
        // The suffix is concatenated as given, so it must carry its own dot if one is wanted.
        final String fileName = originalName + suffix;
        if (directory.hasChild(fileName)) {
            return forName(originalName + "_2", suffix);
        }
        return directory.getChild(fileName);
    }
}
