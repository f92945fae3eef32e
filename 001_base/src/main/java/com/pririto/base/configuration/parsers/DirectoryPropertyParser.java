package com.pririto.base.configuration.parsers;

import com.pririto.base.configuration.MalformedConfigurationEntryException;
import com.pririto.base.configuration.editor.DirectoryPropertyEditor;
import com.pririto.base.configuration.editor.PropertyEditor;
import com.pririto.base.io.file.FileUtil;
import com.pririto.base.util.Parameter;

import java.io.File;

/**
 * Parser zum Speichern und Lesen von Konfigurationseintraegen ueber die Klasse
 * {@link com.pririto.base.configuration.editor.DirectoryPropertyEditor}.
 */
public class DirectoryPropertyParser extends PropertyParser
{

    /**
     * {@inheritDoc}
     */
    @Override
    public String getTypeIdentifier()
    {
        return "Directory";
    }

    @Override
    protected boolean checkValue(String key, String value)
        throws MalformedConfigurationEntryException
    {
        // Because parse creates missing directories, isParsable and the fallback check in isLikely
        // also create them.
        parse(key, value);
        return true;
    }

    /**
     * Erstellt anhand des Wertstrings ein File Objekt
     *
     * @param key
     *            Der Schluessel des Propertys
     * @param value
     *            Der Wert
     * @return Ein File-Objekt, das zu dem Wert gehoert
     * @throws MalformedConfigurationEntryException
     *             Wenn die Eigenschaft nicht erfolgreich geparst werden konnte
     */
    public File parse(String key, String value)throws MalformedConfigurationEntryException
    {
        Parameter.isPresent(value);
        Parameter.isPresent(key);
        // Both separator styles map to the platform separator, e.g. "conf\\sub/x" becomes
        // "conf/sub/x" on Unix.
        String filename =
            value.replace('/', File.separatorChar).replace('\\', File.separatorChar);
        File result = new File(filename);
        // An existing path that is a plain file is rejected.
        if(result.exists())
        {
            if(!result.isDirectory())
            {
                throw malformedEntry(key, value);
            }
        }
        else
        {
            // A path that does not exist yet is not rejected. It is created here, including any
            // missing parents.
            FileUtil.ensureSuccessWithWarning("Error while creating dir for config", createDirectory(result));
        }

        return result;
    }

    /**
     * Versucht das Zielverzeichnis auf die uebliche Art und Weise zu erstellen.
     *
     * @param directory
     *          Das Zielverzeichnis
     * @return
     *          true bei einem Erfolg
     */
    protected boolean createDirectory(File directory)
    {
        // Subclasses can override this to change how the directory is made. parse passes the
        // success flag on to FileUtil.
        return directory.mkdirs();
    }

    /**
     * Prueft, ob ein vorlaeufig festgestellter Schluessel / Wert-Eintrag wohl ein Pfad ist.
     * Dies ist der Fall, wenn der Schluessel auf <tt>.directory</tt> endet oder
     * die allgemeine Pruefung des Wertes erfolgreich ist.
     *
     * @param key
     *        Der zu pruefenden Schluessel
     * @param value
     *        Der zu pruefende Wert
     * @return
     *         true, sofern der Eintrag wohl ein Verzeichnispfad ist
     */
    @Override
    public boolean isLikely(String key, String value)
    {
        Parameter.isPresent(key);

        // A key ending in ".directory" short-circuits the check, so the value is not parsed and no
        // directory is created here for such keys.
        return(key.endsWith(".directory") || super.isLikely(key, value));
    }

    @Override
    public PropertyEditor getEditor(String key, String value)
    {
        // Building an editor runs parse, so it may create the directory or throw for an invalid
        // value.
        return new DirectoryPropertyEditor(key, parse(key, value));
    }
}
