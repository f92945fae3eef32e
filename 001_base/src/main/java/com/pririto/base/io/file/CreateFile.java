package com.pririto.base.io.file;

import java.io.File;
import java.io.IOException;

/**
 * Hilfsmethoden zur sicheren Erzeugung von Dateien.
 * 
 */
public final class CreateFile
{
    private CreateFile()
    {
    }

    /**
     * Nutzt den angegebenen Dateipfad um eine sichere Datei zur Verfügung zu stellen.
     * 
     * @param filepath Der Pfad (relativ oder absolut) der zu erzeugenden Datei.
     * @return Ein File-Handle für die angegebene Datei.
     * @throws IOException Wenn etwas schief geht.
     */
    public static File forPath(String filepath) throws IOException
    {
        File result = new File(filepath);

        // Ein reiner Dateiname hat kein Elternverzeichnis
        File parent = result.getParentFile();
        if (null != parent)
        {
            // The return value of mkdirs is not checked. If the parent cannot be created,
            // createNewFile fails with an IOException.
            parent.mkdirs();
        }

        // An existing file is returned unchanged; its content is kept.
        if (!result.exists())
        {
            result.createNewFile();
        }

        return result;
    }

}
