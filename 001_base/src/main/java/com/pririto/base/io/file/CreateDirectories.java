package com.pririto.base.io.file;

import com.pririto.base.io.virtual.VirtualFile;
import com.pririto.base.io.virtual.local.LocalVirtualFile;
import com.pririto.base.text.parsing.StringChunker;

import java.io.File;
import java.io.IOException;

/**
 * Erzeugt ein komplettes Verzeichnis für den angegebenen Pfad von einem Ausgangsverzeichnis aus.
 * 
 */
public final class CreateDirectories
{
    private final VirtualFile root;

    /**
     * Instances are only created via beneath.
     */
    private CreateDirectories(VirtualFile root)
    {
        this.root = root;
    }

    /**
     * Erzeugt Verzeichnisse für den angegebenen Pfad, wenn noch nicht vorhanden.
     * 
     * @param directory Ausgangsverzeichnis
     * 
     * @return Hilfsobjekt für Operation
     */
    public static CreateDirectories beneath(File directory)
    {
        return beneath(new LocalVirtualFile(directory));
    }

    /**
     * Erzeugt Verzeichnisse für den angegebenen Pfad, wenn noch nicht vorhanden.
     * 
     * @param directory Ausgangsverzeichnis
     * 
     * @return Hilfsobjekt für Operation
     */
    public static CreateDirectories beneath(VirtualFile directory)
    {
        return new CreateDirectories(directory);
    }

    /**
     * Erzeugt Verzeichnisse für den gegebenen Pfadnamen.
     * 
     * @param path zu erzeugender Pfad. Verzeichnisse werden mit / getrennt und es
     *            darf beliebig viele Verzeichnisse geben.
     * @throws IOException Wenn etwas schief geht.
     */
    public void forPath(String path) throws IOException
    {
        // Splits only on "/". Each chunk becomes one level below the previous one: "a/b/c" handles
        // root/a, then root/a/b, then root/a/b/c.
        StringChunker chunker = new StringChunker(path, "/");
        VirtualFile currentDirectory = root;

        while (chunker.hasNext())
        {
            String directoryName = chunker.next();

            // The returned directory is the parent for the next chunk, so the order of the chunks
            // is the nesting order.
            currentDirectory = currentDirectory.getChild(directoryName).createAsDirectory();
        }

    }

}
