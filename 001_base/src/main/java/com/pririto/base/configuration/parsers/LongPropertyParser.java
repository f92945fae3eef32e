package com.pririto.base.configuration.parsers;

import com.pririto.base.configuration.MalformedConfigurationEntryException;
import com.pririto.base.configuration.editor.LongPropertyEditor;
import com.pririto.base.configuration.editor.PropertyEditor;
import com.pririto.base.util.Parameter;

/**
 * Parser zum Speichern und Lesen von Konfigurationseintraegen ueber die Klasse
 * {@link com.pririto.base.configuration.editor.LongPropertyEditor}.
 */
public class LongPropertyParser extends PropertyParser
{
    /**
     * {@inheritDoc}
     */
    @Override
    public String getTypeIdentifier()
    {
        return "Long";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected boolean checkValue(String key, String value)
        throws MalformedConfigurationEntryException
    {
        // There is no isLikely override, so any whole number in the long range counts as a likely
        // Long.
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
    public long parse(String key, String value)
        throws MalformedConfigurationEntryException
    {
        long result;
        try
        {
            // The range is -9223372036854775808 to 9223372036854775807. Whitespace, decimals and a
            // suffix as in "10L" are malformed. Null throws NumberFormatException, so it is
            // reported as malformed as well.
            result = Long.parseLong(value);
        }
        catch (NumberFormatException ex)
        {
            Parameter.isPresent(ex);
            throw malformedEntry(key, value);
        }
        return result;
    }

    @Override
    public PropertyEditor getEditor(String key, String value)
    {
        return new LongPropertyEditor(key, parse(key, value));
    }
}
