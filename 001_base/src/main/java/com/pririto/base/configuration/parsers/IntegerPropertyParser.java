package com.pririto.base.configuration.parsers;

import com.pririto.base.configuration.MalformedConfigurationEntryException;
import com.pririto.base.configuration.editor.IntegerPropertyEditor;
import com.pririto.base.configuration.editor.PropertyEditor;
import com.pririto.base.util.Parameter;

/**
 * Parser zum Speichern und Lesen von Konfigurationseintraegen ueber die Klasse
 * {@link com.pririto.base.configuration.editor.IntegerPropertyEditor}.
 */
public class IntegerPropertyParser extends PropertyParser
{

    /**
     * {@inheritDoc}
     */
    @Override
    public String getTypeIdentifier()
    {
        return "Integer";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected boolean checkValue(String key, String value)throws MalformedConfigurationEntryException
    {
        // There is no isLikely override, so any text in the int range counts as a likely Integer.
        parse(key, value);
        return true;
    }

    /**
     * Leitet aus dem gegebenen String eine ganze Zahl ab
     *
     * @param key
     *            Der Schluessel des Eintrags
     * @param value
     *            Der Wert des Eintrags
     * @return Die zugrunde liegende Zahl
     * @throws MalformedConfigurationEntryException
     *             Wenn keine Interpretation des Wertes erfolgen konnte
     */
    public int parse(String key, String value)throws MalformedConfigurationEntryException
    {
        int result;
        try
        {
            // Only an optional sign and digits are accepted. "+5" and "-5" pass, while " 5", "5.0"
            // and "2147483648" (above the int range) fail. A null value also throws
            // NumberFormatException and so becomes a malformed entry.
            result = Integer.parseInt(value);
        }
        catch(NumberFormatException ex)
        {
            Parameter.isPresent(ex);
            throw malformedEntry(key, value);
        }
        return result;
    }

    @Override
    public PropertyEditor getEditor(String key, String value)
    {
        return new IntegerPropertyEditor(key, parse(key, value));
    }
}
