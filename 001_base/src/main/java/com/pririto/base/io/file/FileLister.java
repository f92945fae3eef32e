package com.pririto.base.io.file;

import com.pririto.base.datatypes.collections.CollectionUtil;
import com.pririto.base.datatypes.collections.iterable.CollectionIterable;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.List;

/**
 * Hilfsklasse zum Auflisten von Dateien (i.d.R. mit FileFilter).
 * 
 */
public final class FileLister
{

    /**
     * Hilfsobjekt zum Filtern von einfachen Dateien (keine Verzeichnisse).
     */
    public static final FileFilter FILES_ONLY_FILTER = new FileFilter()
    {
        /* (non-Javadoc)
         * @see java.io.FileFilter#accept(java.io.File)
         */
        @Override
        public boolean accept(File pathname)
        {
            // Also false for paths that do not exist.
            return pathname.isFile();
        }
    };

    /**
     * Hilfsobjekt zum Filtern von Verzeichnissen.
     */
    public static final FileFilter DIRS_ONLY_FILTER = new FileFilter()
    {
        /* (non-Javadoc)
         * @see java.io.FileFilter#accept(java.io.File)
         */
        @Override
        public boolean accept(File pathname)
        {
            return pathname.isDirectory();
        }
    };

    private FileLister()
    {

    }

    /**
     * Liefert die Liste der aktuell im Verzeichnis vorhandenen Dateien und Verzeichnisse.
     * 
     * @param directory Verzeichnis
     * @return Liste der darin befindlichen Dateien und Verzeichnisse
     */
    public static File[] listFiles(File directory)
    {
        // File.listFiles returns null when the path is not a directory or cannot be read; this
        // becomes an empty array.
        return ensureFileArrayInstance(directory.listFiles());
    }

    /**
     * Liefert die Liste der aktuell im Verzeichnis vorhandenen Dateien und Verzeichnisse, die den Suchkriterien
     * entsprechen.
     * 
     * @param directory Verzeichnis
     * @param filter Filter, um einzelne Einträge anzunehmen oder abzulehnen
     * @return Liste der darin befindlichen Dateien und Verzeichnisse
     */
    public static File[] listFiles(File directory, FileFilter filter)
    {
        return ensureFileArrayInstance(directory.listFiles(filter));
    }

    /**
     * Liefert die Liste der aktuell im Verzeichnis (und ggf. untergeordneten Ebenen) vorhandenen Dateien und
     * Verzeichnisse, die den Suchkriterien entsprechen.
     * 
     * @param directory Verzeichnis
     * @param filter Filter, um einzelne Einträge anzunehmen oder abzulehnen
     * @param isRecursiveEnabled legt fest, ob untergeordnete Ebenen in die Liste mit einbezogen werden sollen!
     * @return Liste der darin befindlichen Dateien und Verzeichnisse
     */
    public static File[] listFiles(File directory, FileFilter filter, boolean isRecursiveEnabled)
    {
        return isRecursiveEnabled ? listFilesRecursively(directory, filter) : listFiles(directory, filter);
    }

    /**
     * Liefert die Liste aller untergeordneten Dateien und Verzeichnisse, die den angegebenen Kriterien entsprechen.
     * 
     * @param directory Verzeichnis
     * @param filter Filter, um einzelne Einträge anzunehmen oder abzulehnen
     * @return Liste der darin befindlichen Dateien und Verzeichnisse
     */
    public static File[] listFilesRecursively(final File directory, final FileFilter filter)
    {
        // Directories wait in a FIFO queue (remove(0)), so the walk is breadth-first. The result
        // lists matches level by level: all hits in the start directory, then those of its
        // subdirectories.
        final List<File> directoriesList = new ArrayList<File>();
        final List<File> resultList = new ArrayList<File>();

        directoriesList.add(directory);

        while (!directoriesList.isEmpty())
        {
            final DirectoryContent content = workOnDirectory(directoriesList.remove(0), filter);
            // Every subdirectory is walked, whether or not the filter accepts it.
            CollectionUtil.addAll(directoriesList, content.getDirectories());
            // The start directory itself is never checked against the filter and never appears in
            // the result.
            CollectionUtil.addAll(resultList, content.getFiles());
        }

        return resultList.toArray(new File[resultList.size()]);
    }

    /**
     * Interne Hilfsklasse um den Zustand des Directorys nach dem Lesen der File-Infos zu halten.
     * 
     * 
     */
    private static class DirectoryContent
    {
        private final List<File> files = new ArrayList<File>();
        private final List<File> directories = new ArrayList<File>();

        /**
         * Initialisiert das Content-Objekt.
         */
        public DirectoryContent()
        {

        }

        /**
         * Fügt eine einfache Datei hinzu.
         * 
         * @param file einfache Datei
         */
        public void addFile(File file)
        {
            this.files.add(file);
        }

        /**
         * Fügt ein Verzeichnis hinzu.
         * 
         * @param directory Verzeichnis
         */
        public void addDirectory(File directory)
        {
            this.directories.add(directory);
        }

        /**
         * @return Alle hinzugefügten Verzeichnisse.
         */
        public Iterable<File> getDirectories()
        {
            return new CollectionIterable<File>(this.directories);
        }

        /**
         * @return Alle hinzugefügten Dateien.
         */
        public Iterable<File> getFiles()
        {
            return new CollectionIterable<File>(this.files);
        }
    }

    /**
     * Sorts the direct children into subdirectories to visit and filter hits.
     */
    protected static DirectoryContent workOnDirectory(File directory, FileFilter filter)
    {
        final DirectoryContent result = new DirectoryContent();

        final File[] files = listFiles(directory);
        for (File file : files)
        {
            // Deliberately no else: a directory is queued for the walk and can also land in the
            // result if the filter accepts it.
            if (file.isDirectory())
            {
                result.addDirectory(file);
            }

            if (filter.accept(file))
            {
                result.addFile(file);
            }
        }

        return result;
    }

    /**
     * Findet alle Dateien mit einer der angegebenen Endungen als Postfix.
     * 
     * @param directory Verzeichnis
     * @param nameEndings Dateipostfixe für gewünschte Ergebnisse
     * @return Liste der passenden Dateien
     */
    public static File[] listFilesWithEnding(final File directory, final String... nameEndings)
    {
        return listFiles(directory, getFilterForFilesWithEnding(nameEndings));
    }

    /**
     * Erzeugt einen Filter für Dateien mit bestimmter Endung.
     * 
     * @param nameEndings Dateiendungen
     * 
     * @return Neuer FileFilter für Endungen
     */
    public static FileFilter getFilterForFilesWithEnding(final String... nameEndings)
    {
        return new FileFilter()
        {
            @Override
            public boolean accept(File pathname)
            {
                // The suffix match is case-sensitive with String.endsWith: ".txt" does not match
                // "report.TXT", and "txt" without a dot also matches "mytxt".
                return pathname.exists() && pathname.isFile() && isNameMatching(pathname.getName());
            }

            private boolean isNameMatching(final String filename)
            {
                // With no endings given, no file matches. An empty ending matches every file.
                for (final String name : nameEndings)
                {
                    if (filename.endsWith(name))
                    {
                        return true;
                    }
                }

                return false;
            }
        };
    }

    private static File[] ensureFileArrayInstance(File[] current)
    {
        File[] result = current;
        if (null == result)
        {
            // A new empty array on every call, never null.
            result = new File[0];
        }

        return result;
    }

}
