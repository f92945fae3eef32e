package com.pririto.base.io.compression;

import com.pririto.base.io.stream.provider.InputStreamProvider;
import com.pririto.base.text.Text;
import com.pririto.base.text.buffer.ChunkBuffer;
import com.pririto.base.text.buffer.DirectChunkBuffer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Ein Wrapper für einen File handle für das Komprimieren mittels {@link FileZipper}.
 */
public class ZipperEntry
{
    /**
     * Holds a provider rather than an open stream, so the data is opened only when the zip is
     * written.
     */
    private final InputStreamProvider data;
    private final String zipPath;
    private final long length;
    private final String name;

    /**
     * Erstellt einen neuen Eintrag aus einer Datei.
     *
     * @param zipFile
     *            Die Datei die komprimiert werden soll.
     * @param zipPath
     *            Der Pfad der Datei im späteren Zip.
     */
    public ZipperEntry(File zipFile, String zipPath)
    {
        // Name and length are read from the file once, here. A later change to the file size is
        // not reflected in getLength.
        this(new FileBasedInputStreamProvider(zipFile), zipFile.getName(), zipFile.length(), zipPath);
    }

    /**
     * Allgemeiner Konstruktor.
     *
     * @param data InputStreamProvider für die spätere Nutzdatei.
     * @param name Name der Nutzdatei.
     * @param length Länge der Nutzdatei.
     * @param zipPath Pfad der Datei im Zip.
     */
    public ZipperEntry(InputStreamProvider data, String name, long length, String zipPath)
    {
        super();
        this.data = data;
        this.length = length;
        this.name = name;
        this.zipPath = zipPath;
    }

    /**
     * Hilfsklasse um auch direkt File handles unterzuschieben.
     *
     */
    private static class FileBasedInputStreamProvider implements InputStreamProvider
    {
        private final File zipFile;

        public FileBasedInputStreamProvider(File zipFile)
        {
            this.zipFile = zipFile;
        }

        /* (non-Javadoc)
         * @see com.pririto.base.io.stream.provider.InputStreamProvider#stream()
         */
        @Override
        public InputStream stream() throws IOException
        {
            return new FileInputStream(this.zipFile);
        }
    }

    public long getLength()
    {
        return this.length;
    }

    /**
     * Opens a new stream on every call; the caller owns it and must close it.
     */
    public InputStream getInputStream() throws IOException
    {
        return this.data.stream();
    }

    /**
     * The path is rebuilt on every call from zipPath and name. zipPath is left out when
     * Text.hasContent rejects it, so addFile's "" contributes only the name.
     */
    public String getZipPath()
    {
        ChunkBuffer buffer = new DirectChunkBuffer("/");

        if (isRelevantPath(this.zipPath))
        {
            buffer.add(this.zipPath);
        }

        buffer.add(this.name);

        return buffer.toString();
    }

    private static boolean isRelevantPath(String zipPath)
    {
        return Text.hasContent(zipPath);
    }
}
