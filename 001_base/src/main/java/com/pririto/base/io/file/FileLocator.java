package com.pririto.base.io.file;

import com.pririto.base.io.virtual.VirtualFile;
import com.pririto.base.io.virtual.local.LocalVirtualFile;
import com.pririto.base.logging.Logger;
import com.pririto.base.system.Base;
import com.pririto.base.util.Parameter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;
import java.util.function.Supplier;

/**
 * Ein Helfer um Zugriff auf File-Objekte zu erhalten.
 * 
 */
public final class FileLocator
{
    private FileLocator()
    {
    }

    /**
     * Liefert einen VirtualFile für eine Datei unterhalb eines bestimmten Verzeichnisses.
     * 
     * @param directory Verzeichnis, unterhalb dem die Datei liegen soll.
     * @param relativePath Pfad der Datei relativ zu directory.
     * 
     * @return VirtualFile für die gesuchte Datei.
     */
    public static VirtualFile getFile(VirtualFile directory, String relativePath)
    {
        // The string from directory.getName() is joined with "/" and then resolved like
        // getFile(String): the system class path first, otherwise as a plain relative File.
        return new LocalVirtualFile(getFile(directory.getName() + "/" + relativePath));
    }

    /**
     * Liefert das File-Objekt, welches einen bestimmten Pfad referenziert.
     * 
     * @param directory Ausgangsverzeichnis
     * @param relativePath gesuchter Pfad vom Ausgangsverzeichnis aus
     * @return File-Handle für diesen Pfad
     * @throws IOException falls der Dateipfad inkorrekt ist
     */
    public static File fileAt(Supplier<VirtualFile> directory, String relativePath) throws IOException
    {
        return getFile(directory.get(), relativePath).getLocalFile();
    }

    /**
     * Liefert einen File-Handle für den angegebenen Pfad.
     * 
     * @param relativePath ein Pfad
     * 
     * @return VirtualFile für einen Pfad (neuer File-Handle!)
     */
    public static VirtualFile atPath(String relativePath)
    {
        return new LocalVirtualFile(getFile(relativePath));
    }

    /**
     * Liefert das File-Objekt mit dem angegebenen Namen.
     * Wenn die eigentliche Datei nicht gefunden wurde,
     * wird ein File-Objekt basierend auf dem reinen Dateinamen
     * ohne Verzeichnisbezug zurückgeliefert!
     * 
     * @param relativePath dessen Pfad
     * @return File-Handle
     */
    public static File getFile(final String relativePath)
    {
        return getFile(relativePath, false);
    }

    /**
     * Versucht das File-Objekt mit dem angegebenen Namen zu erhalten.
     * Wenn die eigentliche Datei nicht gefunden wurde, wird ein File-Objekt
     * basierend auf dem reinen Dateinamen ohne Verzeichnisbezug zurueckgeliefert!
     * 
     * @param relativePath
     *            dessen Pfad
     * @param failSilently
     *            true, wenn keine Warnungen loggen.
     *            
     * @return File-Handle
     */
    public static File getFile(final String relativePath, final boolean failSilently)
    {
        // Never returns null. A resource that is missing or has a broken URI falls back to new
        // File(relativePath), relative to the working directory.
        File result = null;

        try
        {
            result = getFileFromPath(relativePath);
        }
        catch (URISyntaxException e)
        {
            if (!failSilently)
            {                
                getLogger().warn("URI for " + relativePath + " is broken, using relative path.", e);
            }
        }
        catch (FileNotFoundException e)
        {
            Parameter.isPresent(e);
            if (!failSilently)
            {
                getLogger().info("File " + relativePath + " not found in classpath, using relative path.");
            }
        }

        if (null == result)
        {
            result = new File(relativePath);
        }

        return result;
    }

    private static File getFileFromPath(final String path) throws URISyntaxException, FileNotFoundException
    {
        // Searches only the system class loader. Resources visible only to another loader are not
        // found here.
        final URL resourceUrl = ClassLoader.getSystemResource(path);
        return getFileFromURL(resourceUrl, path);
    }

    private static File getFileFromURL(final URL resourceUrl, final String path) throws FileNotFoundException,
            URISyntaxException
    {
        File result = null;
        // A missing resource is turned into FileNotFoundException so that the caller can fall back
        // to the relative path.
        if (null == resourceUrl)
        {
            throw new FileNotFoundException("URL is null for resource path " + path);
        }
        // Only file: URLs convert. For other schemes, such as a resource inside a jar, the
        // IllegalArgumentException of new File(URI) is reported as URISyntaxException.
        try
        {
            result = new File(resourceUrl.toURI());
        }
        catch (IllegalArgumentException e)
        {
            throw new URISyntaxException(resourceUrl.toString(), "URI does not denote a local file");
        }
        return result;
    }

    private static Logger getLogger()
    {
        return Base.getLogger(FileLocator.class);
    }

    /**
     * Liefert alle File-Objekte, die mit den ermittelten Pfaden korrespondieren.
     * 
     * @param relativePathes
     *            Dateien
     * @return alle gefundenen File-Handles
     */
    public static File[] getAllOccurrencesOf(final String[] relativePathes)
    {
        // Keeps the input order and any duplicates.
        final List<File> result = new ArrayList<File>();

        for (final String string : relativePathes)
        {
            result.addAll(Arrays.asList(getAllOccurrencesOf(string)));
        }

        return result.toArray(new File[result.size()]);
    }

    /**
     * Liefert alle File-Objekte, die mit den ermittelten Pfaden korrespondieren.
     * 
     * @param relativePath
     *            Datei
     * @return alle gefundenen File-Handles
     */
    public static File[] getAllOccurrencesOf(final String relativePath)
    {
        try
        {
            // Yields every class path location that contains this path, for example the same
            // folder in several class path roots, in the loader's order.
            final Enumeration<URL> foundURLs = ClassLoader.getSystemResources(relativePath);
            final List<File> result = new ArrayList<File>();

            // Die Enumeration-Klasse unterstuetzt kein Hilfsobjekt
            while (foundURLs.hasMoreElements())
            {
                try
                {
                    result.add(getFileFromURL(foundURLs.nextElement(), relativePath));
                }
                catch (URISyntaxException e)
                {
                    getLogger().error("Fehlerhafte URL ermittelt.", e);
                }
            }
            return result.toArray(new File[result.size()]);
        }
        catch (IOException e)
        {
            getLogger().error("Pfad nicht gefunden.", e);
            // When the lookup fails, the result is empty, never null.
            return new File[] {};
        }
    }

    /**
     * Liefert den Inhalt aller Dateien, die mit den ermittelten Pfaden korrespondieren.
     * 
     * @param relativeFolderPath Verzeichnis
     * @return alle gefundenen File-Handles
     */
    public static File[] getAllContentOf(final String relativeFolderPath)
    {
        final File[] folders = getAllOccurrencesOf(relativeFolderPath);
        final List<File> result = new ArrayList<File>();
        
        for (final File folder : folders)
        {
            // Only direct children of each hit, no recursion. A hit that is not a directory
            // contributes nothing.
            result.addAll(Arrays.asList(FileLister.listFiles(folder)));
        }
        
        return result.toArray(new File[result.size()]);
    }

    /**
     * Hilfsfunktion um relative Pfadeverweise zu erzeugen.
     * 
     * @param fileToResolve zu referenzierende datei
     * @param relativePath relativer Startpunkt vom File aus (ein Verzeichnis)
     * @return ASCII-Notation
     */
    public static String getRelativePathOfFile(File fileToResolve, File relativePath)
    {
        // If relativePath is not a prefix of the file, URI.relativize returns the file's full URI
        // unchanged. File.toURI appends "/" only for existing directories. Example: /data/ and
        // /data/sub/a.txt give "sub/a.txt". Non-ASCII characters come out percent-encoded.
        return relativePath.toURI().relativize(fileToResolve.toURI()).toASCIIString();
    }

}
