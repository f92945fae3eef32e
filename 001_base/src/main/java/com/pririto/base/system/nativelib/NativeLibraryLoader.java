package com.pririto.base.system.nativelib;

import com.pririto.base.system.Base;

import java.io.File;
import java.net.URISyntaxException;
import java.net.URL;

/**
 * Loads native libraries by name. Encapsulates different platform dependencies.
 */
public final class NativeLibraryLoader {

    private NativeLibraryLoader() {
    }

    /**
     * Loads a native library by looking up its platform-specific file name in
     * the classpath of the system class loader.
     * 
     * @param libraryName
     *            The name of the library to load.
     * @throws LoaderException
     *             Is thrown when something goes wrong in loading native
     *             libraries.
     */
    public static void loadLibrary(final String libraryName) throws LoaderException {
        try {
            // Adds the platform prefix and suffix, e.g. "foo" becomes "libfoo.so" on Linux and
            // "foo.dll" on Windows.
            final String libraryFilename = System.mapLibraryName(libraryName);
            // Only the system class loader is searched, not the context class loader or the
            // caller's loader.
            final URL libraryURL = ClassLoader.getSystemClassLoader().getResource(libraryFilename);
            if (null == libraryURL) {
                throw new LoaderException("Cannot find " + libraryFilename + " in classpath.");
            }

            // The resource must be a plain file. A library inside a jar has no file URI, and this
            // constructor then throws IllegalArgumentException.
            final File libraryFile = new File(libraryURL.toURI());
            Base.getLogger(NativeLibraryLoader.class).debug(
                "Loading native library " + libraryName + " from path " + libraryFile.getAbsolutePath());
            // System.load requires an absolute path.
            System.load(libraryFile.getAbsolutePath());
        } catch (final URISyntaxException e) {
            // Only the message of the URI error is kept.
            throw new LoaderException(e.getMessage());
        }
    }
}
