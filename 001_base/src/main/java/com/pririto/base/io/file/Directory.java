package com.pririto.base.io.file;

import com.pririto.base.logging.LoggedObject;

import java.io.File;
import java.io.IOException;

/**
 * Hilfsklasse für Dateizugriffsoperationen.
 * 
 */
public final class Directory extends LoggedObject
{
    private Directory()
    {

    }

    /**
     * Normiert den Zugriff auf einen relativen Pfad zu einem vorhandenen Verzeichnis.
     * 
     * @param base Basisverzeichnis
     * @param relativePath Pfad ausgehend von base
     * @return das erzeugte File
     */
    public static File forPath(File base, String relativePath)
    {
        // Only builds the handle; neither existence nor the type is checked.
        return new File(base, relativePath);
    }

    /**
     * Normiert den Zugriff auf einen Pfad zu einem vorhandenen Verzeichnis.
     * 
     * @param path Pfad zum Verzeichnis
     * @return das erzeugte File
     */
    public static File forPath(String path)
    {
        return new File(path);
    }

    /**
     * Prüft, ob ein gültiges Verzeichnis für den angegeben Pfad vorhanden ist und erzeugt es ggf.
     * 
     * @param path Pfad zum Verzeichnis
     * @return das erzeugte File
     * @throws IOException Wenn etwas schief geht.
     * @see #ensureForPathOrFailFast(String) Um diese Exception zu umgehen
     */
    public static File ensureForPath(String path) throws IOException
    {
        File result = forPath(path);
        // Only existence is checked: an existing path is returned as is, whether it is a file or a
        // directory.
        if (!result.exists())
        {
            // mkdirs also creates all missing parents; false means the structure could not be
            // created.
            boolean success = result.mkdirs();
            if (!success)
            {
                throw new IOException("Could not create directory structure for " + path);
            }
        }
        return result;
    }

    /**
     * Prüft, ob ein gültiges Verzeichnis für den angegeben Pfad vorhanden ist und erzeugt es ggf.
     * 
     * @param path Pfad zum Verzeichnis
     * @return das angelegte Verzeichnis. null, falls es nicht angelegt werden konnte.
     */
    public static File ensureForPathOrFailFast(String path)
    {
        // Stays null if creation failed, so callers must check the result for null.
        File result = null;
        try
        {
            result = ensureForPath(path);
        }
        catch (IOException e)
        {
            // Logged as fatal but not rethrown; the null return is the only signal to the caller.
            getStaticLogger().fatal("Could not ensure directory for " + path, e);
        }
        return result;
    }

}
