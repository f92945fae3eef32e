package com.pririto.base.io.file;

import com.pririto.base.text.Text;

/**
 * Abstrahiert einen Verzeichnispfad und soll vor allem ((windows) Linux (unix)) Pfadinkonsistenzen verhindern.
 */
public class FilePath
{
    private static final String SLASH = "/";
    private static final String BACKSLASH = "\\";

    /**
     * Stored exactly as given. Normalization happens on every read, not here.
     */
    private final String path;

    /**
     * Erzeugt einen neuen Pfad.
     * 
     * @param path Der Pfad.
     */
    public FilePath(String path)
    {
        this.path = path;
    }

    /**
     * An den existierenden Pfad wird normalisiert daher /x angehaengt.
     * 
     * @param append  Was angehaengt werden soll
     * 
     * @return neue FilePath-Instanz mit erzeugtem Pfad.
     */
    public FilePath with(final String append)
    {
        return with(new FilePath(append));
    }

    /**
     * An den existierenden Pfad wird normalisiert daher /x angehaengt.
     * 
     * @param append  Was angehaengt werden soll
     * 
     * @return neue FilePath-Instanz mit erzeugtem Pfad.
     */
    public FilePath with(final FilePath append)
    {
        // The separator check uses the normalized form of both parts, but this.path itself is
        // concatenated unnormalized. Example: "a" with "b" gives "a/b", and "a/" with "/b" also
        // gives "a/b".
        String toAppend = Text.modify(append.normalized()).ifMissing().prepend(SLASH);

        if(endsWithSlash())
        {
            toAppend = Text.modify(append.normalized()).removeLeading(SLASH);
        }

        return new FilePath(this.path + toAppend);
    }

    /**
     * @return true, wenn der Pfad auf "/" endet.
     */
    public boolean endsWithSlash()
    {
        // Because of normalization, a trailing backslash also counts as a slash.
        return normalized().endsWith(SLASH);
    }

    /**
     * @return Den Pfand als Text.
     */
    public String asText()
    {
        return normalized();
    }

    /**
     * @return Pfad in Windows-Notation transformiert.
     */
    public String forWindowsPlatform()
    {
        return asWindowsPlatformString(this.path);
    }

    /**
     * @return Pfad in Unix-Notation transformiert.
     */
    public String forUnixPlatform()
    {
        return asUnixPlatformString(this.path);
    }

    /**
     * @return Pfad in normalisiert transformiert.
     */
    public String normalized()
    {
        return asNormalizedPath(this.path);
    }

    /**
     * Wandelt einen gegebenen Pfad in Windows-Notation um.
     *
     * @param filepath
     *            Der Pfad als String Objekt.
     *
     * @return Der in einen Windows-Pfad umgewandelte String.
     */
    public static String asWindowsPlatformString(final String filepath)
    {
        // Literal replacement, not a regex: every "/" becomes "\". "a/b" becomes "a\b".
        return filepath.replace(SLASH, BACKSLASH);
    }

    /**
     * Wandelt einen gegebenen Pfad in Unix-Notation um.
     *
     * @param filepath
     *            Der Pfad als String Objekt.
     *
     * @return Der in einen Unix-Pfad umgewandelte String.
     */
    public static String asUnixPlatformString(final String filepath)
    {
        return filepath.replace(BACKSLASH, SLASH);
    }

    /**
     * Macht aus allem ob-Linux irgendnenm Pfad, den auch javaFile verstehe.
     *
     * @param filepath Pfad
     *
     * @return den linux-isierten Pfad
     */
    public static String asNormalizedPath(String filepath)
    {
        // Only backslashes are converted. Doubled or trailing slashes are kept, unlike in
        // FilePathCorrector.correctPathString.
        return asUnixPlatformString(filepath);
    }

    /**
     * @return Schoene Repraesentation dieses Objekst mit dem Pfad darin.
     */
    @Override
    public String toString()
    {
        return asText();
    }
}
