package com.pririto.base.io.compression;

import com.pririto.base.io.stream.provider.OutputStreamProvider;
import com.pririto.base.io.stream.pump.StreamPumper;
import com.pririto.base.logging.LoggedObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Eine Helferklasse zum erstellen von komprimierten Zip-Dateien aus einzelnen (oder mehreren) Eingaben.
 */
public class FileZipper extends LoggedObject
{
    /**
     * Entries are only collected here and written by writeZip in the order they were added.
     * Nothing clears the list, so every later writeZip writes all of them again.
     */
    private final List<ZipperEntry> entryList = new ArrayList<>();
    private final OutputStreamProvider target;
    private String comment;

    /**
     * Each constant carries the value passed to ZipOutputStream.setLevel: 0 means no compression
     * and 9 the strongest.
     */
    public enum CompressionLevel
    {
        /** Verwendet die höchste mögliche Komprimierung (langsam, hohe Komprimierung). */
        HIGHEST(9),
        /** Verwendet eine "höhere" Komprimierung. */
        HIGHER(8),
        /** Verwendet eine "hohe" Komprimierung. */
        HIGH(7),
        /** Verwendet eine "über durchschnittliche" Komprimierung. */
        ABOVE_AVERAGE(6),
        /** Verwendet eine "mittlere" Komprimierung. */
        MEDIUM(5),
        /** Verwendet eine "unter durchschnittliche" Komprimierung. */
        BELOW_AVERAGE(4),
        /** Verwendet eine wenige Komprimierung. */
        LOW(3),
        /** Verwendet eine "niedrigere" Komprimierung. */
        LOWER(2),
        /** Verwendet die niedrigst mögliche Komprimierung (schnell, wenig Komprimierung). */
        LOWEST(1),
        /** Verwendet keine Komprimierung. */
        NONE(0);

        private int internalCompressionLevel;

        private CompressionLevel(final int internalCompressionLevel)
        {
            this.internalCompressionLevel = internalCompressionLevel;
        }

        public int getCompressionLevelAsInt()
        {
            return this.internalCompressionLevel;
        }
    }

    /**
     * Ein File Handle basierter Output Stream Provider.
     *
     */
    public static class FileBasedOutputStreamProvider implements OutputStreamProvider
    {
        private final File targetFile;

        public FileBasedOutputStreamProvider(File targetFile)
        {
            this.targetFile = targetFile;
        }

        /* (non-Javadoc)
         * @see com.pririto.base.io.stream.provider.OutputStreamProvider#stream()
         */
        @Override
        public OutputStream stream() throws IOException
        {
            // Every call opens the file anew, and FileOutputStream truncates an existing file.
            return new FileOutputStream(this.targetFile);
        }
    }

    /**
     * Initialisiert einen FileZipper um in die angegebene Datei zu schreiben.
     *
     * @param targetFile Der Pfad zur Zieldatei.
     * @param comment Der anzuhängende Kommentar.
     */
    public FileZipper(File targetFile, String comment)
    {
        this(new FileBasedOutputStreamProvider(targetFile), comment);
    }

    /**
     * Initialisiert einen FileZipper um in den angebenen Stream zu schreiben.
     *
     * @param target Ein OutputStreamProvider des Ziels.
     * @param comment Der anzuhängende Kommentar.
     */
    public FileZipper(OutputStreamProvider target, String comment)
    {
        this.target = target;
        setComment(comment);
    }

    /**
     * Fügt eine einzelne Datei dem Zip hinzu. Der Pfad wird dabei zugeordnet wie in {@link #addFileUnder(File, String)}.
     *
     * @param file Die hinzuzufügende Datei.
     *
     * @throws IOException Falls irgendwas mit den Streams schief geht.
     */
    public synchronized void addFile(File file) throws IOException
    {
        addFileUnder(file, "");
    }

    /**
     * Fügt eine einzelne Datei dem Zip hinzu. Werden Ordner angebgeen, so werden die enthaltenen Dateien hinzugefügt.
     *
     * @param file Die hinzuzufügende Datei.
     * @param newPath
     *            Optional: Der neue Pfad der Datei im Zip.
     *
     * @throws IOException Falls irgendwas mit den Streams schief geht.
     */
    public synchronized void addFileUnder(File file, String newPath) throws IOException
    {
        // Paths that do not exist are skipped without an exception or a log entry.
        if (file.exists())
        {
            if (file.isDirectory())
            {
                for (File element : file.listFiles())
                {
                    // The directory name is appended with the platform's File.separator. On Unix,
                    // addFile on directory "logs" holding "a.txt" records zip path "/logs" for
                    // "a.txt"; on Windows the separator is "\".
                    addFileUnder(element, newPath + File.separator + file.getName());
                }
            }
            else
            {
                // ZipperEntry reads the file length now, not when writeZip runs.
                this.entryList.add(new ZipperEntry(file, newPath));
            }
        }
    }

    /**
     * Fügt direkt einen ZipperEntry hinzu.
     *
     * @param entry Der hinzuzufügende ZipperEntry.
     */
    public synchronized void addZipperEntry(ZipperEntry entry)
    {
        this.entryList.add(entry);
    }

    /**
     * Initialisiert das Erstellen der Zip-Datei. Dies kann je nach Größe und Anzahl der Dateien länger dauern.
     *
     * @param compressionLevel
     *            Die zu verwendende Komprimierung. Siehe {@link CompressionLevel}.
     *
     * @throws IOException Falls irgendwas mit den Streams schief geht.
     */
    public synchronized void writeZip(CompressionLevel compressionLevel) throws IOException
    {
        // Each call takes a fresh stream from the provider. Try-with-resources closes it even if
        // an entry fails, leaving a partial archive.
        try (ZipOutputStream zipStream = new ZipOutputStream(this.target.stream()))
        {
            zipStream.setComment(getComment());
            zipStream.setLevel(compressionLevel.getCompressionLevelAsInt());

            for (ZipperEntry zipperEntry : this.entryList)
            {
                writeEntry(zipStream, zipperEntry);
            }

            // Writes the central directory before close; close would also do this.
            zipStream.finish();
        }
    }

    private void writeEntry(ZipOutputStream zipStream, ZipperEntry toZip) throws IOException
    {
        // Each source is closed right after its entry, so only one input is open at a time.
        try (InputStream zipSource = toZip.getInputStream())
        {
            ZipEntry zipEntry = new ZipEntry(toZip.getZipPath());
            zipStream.putNextEntry(zipEntry);

            // The byte count is the length stored in the entry, for files the length at the time
            // it was created.
            StreamPumper.just().pumpBytes(toZip.getLength(), zipSource, zipStream);

            // Must precede the next putNextEntry, which otherwise closes the entry implicitly.
            zipStream.closeEntry();
        }
    }

    /**
     * @return Der aktuelle Kommentar als String.
     */
    public String getComment()
    {
        return this.comment;
    }

    /**
     * @param comment Ein neuer Kommentar als String.
     */
    public void setComment(String comment)
    {
        this.comment = comment;
    }
}
