package com.pririto.base.configuration.parsers;

import com.pririto.base.configuration.MalformedConfigurationEntryException;
import com.pririto.base.configuration.editor.FilePropertyEditor;
import com.pririto.base.configuration.editor.PropertyEditor;
import com.pririto.base.io.file.FileLocator;
import com.pririto.base.util.Parameter;

import java.io.File;

/**
 * Parser zum Speichern und Lesen von Konfigurationseintraegen ueber die Klasse
 * {@link com.pririto.base.configuration.editor.FilePropertyEditor}.
 */
public class FilePropertyParser extends PropertyParser
{

    /**
     * {@inheritDoc}
     */
    @Override
    public String getTypeIdentifier()
    {
        return "File";
    }

    @Override
    protected boolean checkValue(String key, String value)
        throws MalformedConfigurationEntryException
    {
        // Validation is the full parse, so every isParsable call also does the class path resource
        // lookup.
        parse(key, value);
        return true;
    }

    /**
     * Erstellt anhand des Dateinamens und des optionalen Pfades ein File Objekt.
     * Ist der Wert als System-Ressource auffindbar, wird die Datei ueber den
     * {@link FileLocator} ermittelt.
     *
     * @param key
     *            Der Schluessel des Propertys
     * @param value
     *            Der Wert
     * @return Das File-Objekt, das zu dem Wert gehoert
     * @throws MalformedConfigurationEntryException
     *             Wenn die Eigenschaft nicht erfolgreich geparst werden konnte
     */
    public File parse(String key, String value)
        throws MalformedConfigurationEntryException
    {
        Parameter.isPresent(value);
        Parameter.isPresent(key);
        File result;
        // A value found on the system class path, e.g. "conf/app.xml", is resolved through
        // FileLocator. Anything else is a path relative to the working directory.
        if(ClassLoader.getSystemResource(value) == null)
        {
            result = new File(value);
        }
        else
        {
            result = FileLocator.getFile(value);
        }

        // The file need not exist, since a missing path is not a directory. "app.cfg" passes and
        // "config" fails for lack of any dot. A dot anywhere counts, so "./config" passes too.
        if(result.isDirectory() || value.indexOf(".") == -1)
        {
            throw malformedEntry(key, value);
        }
        return result;
    }

    /**
     * Prueft, ob es wahrscheinlich ist, dass ein Property eine Datei darstellt
     * <p>
     * Dies ist dann der Fall, wenn ein Schluessel mit <tt>.file</tt> endet oder
     * {@link PropertyParser#isLikely(String, String)} einen positiven Wert liefert.
     * </p>
     *
     * @param key
     *            Der fragliche Konfigurationsparameterbezeichner
     * @param value
     *            Der fragliche Konfigurationsparameterwert
     * @return <code>true</code>, wenn es wahrscheinlich ist, dass ein Property
     *         eine Datei darstellt.
     */

    @Override
    public boolean isLikely(String key, String value)
    {
        // A key ending in ".file" counts as likely even if parse would reject its value.
        return(key.endsWith(".file") || super.isLikely(key, value));
    }

    @Override
    public PropertyEditor getEditor(String key, String value)
    {
        return new FilePropertyEditor(key, parse(key, value));
    }
}
