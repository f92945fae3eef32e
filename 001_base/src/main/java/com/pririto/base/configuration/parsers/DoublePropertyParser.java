package com.pririto.base.configuration.parsers;

import com.pririto.base.configuration.MalformedConfigurationEntryException;
import com.pririto.base.configuration.editor.DoublePropertyEditor;
import com.pririto.base.configuration.editor.PropertyEditor;
import com.pririto.base.util.Parameter;

/**
 * Parser zum Speichern und Lesen von Konfigurationseintraegen ueber die Klasse
 * {@link com.pririto.base.configuration.editor.DoublePropertyEditor}.
 */
public class DoublePropertyParser extends PropertyParser
{
    /**
     * {@inheritDoc}
     */
    @Override
    public String getTypeIdentifier()
    {
        return "Double";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected boolean checkValue(String key, String value) throws MalformedConfigurationEntryException
    {
        // There is no isLikely override, so the base class guesses by parsing alone. Any numeric
        // text such as "3" counts as a likely Double.
        parse(key, value);
        return true;
    }

    /**
     * Leitet aus dem gegebenen String eine Fliesskommazahl ab
     *
     * @param key
     *            Der Schluessel des Eintrags
     * @param value
     *            Der Wert des Eintrags
     * @return Die zugrunde liegende Zahl
     * @throws MalformedConfigurationEntryException
     *             Wenn keine Interpretation des Wertes erfolgen konnte
     */
    public double parse(String key, String value) throws MalformedConfigurationEntryException
    {
        double result;
        try
        {
            // parseDouble trims whitespace and accepts forms such as "1e3", "NaN", "Infinity" and
            // a trailing "d" or "f". A null value throws NullPointerException, which is not caught
            // here.
            result = Double.parseDouble(value);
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
        // An invalid value throws MalformedConfigurationEntryException from here.
        return new DoublePropertyEditor(key, parse(key, value));
    }
}
