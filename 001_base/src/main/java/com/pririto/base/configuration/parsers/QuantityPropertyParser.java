package com.pririto.base.configuration.parsers;

import com.pririto.base.configuration.MalformedConfigurationEntryException;
import com.pririto.base.configuration.editor.PropertyEditor;
import com.pririto.base.configuration.editor.QuantityPropertyEditor;
import com.pririto.base.util.Parameter;

/**
 * Parser zum Speichern und Lesen von Konfigurationseintraegen ueber die Klasse
 * {@link com.pririto.base.configuration.editor.QuantityPropertyEditor}.
 */
public class QuantityPropertyParser extends PropertyParser
{
    /**
     * {@inheritDoc}
     */
    @Override
    public String getTypeIdentifier()
    {
        return "Quantity";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected boolean checkValue(String key, String value)
            throws MalformedConfigurationEntryException
    {
        // Any failure of parse propagates, so isParsable and the isLikely fallback report it as
        // false.
        parse(key, value);
        return true;
    }

    /**
     * Parst ein Property zu einer Groesse
     * 
     * @param key Der Schluessel der Eigenschaft
     * @param value Der Wert der Eigenschaft
     * @return Die zugrundeliegende Groesse
     * @throws MalformedConfigurationEntryException Sofern diese Eigenschaft nicht
     *             durch einfaches Umwandeln von String nach double
     *             zur Verfuegung steht
     */
    public double parse(String key, String value)
        throws MalformedConfigurationEntryException
    {
        Parameter.isPresent(value);
        Parameter.isPresent(key);
        double result;
        try
        {
            // Only a bare number parses. A value that carries a unit, such as "5 mm", is
            // malformed.
            result = Double.parseDouble(value);
        }
        catch(NumberFormatException ex)
        {
            Parameter.isPresent(ex);
            throw malformedEntry(key, value);
        }
        return result;
    }

    /**
     * Prueft, ob ein vorlaeufig festgestellter Schluessel / Wert-Eintrag wohl
     * eine Messgroesse ist
     *
     * @param key
     *            Der zu pruefenden Schluessel
     * @param value
     *            Der zu pruefende Wert
     * @return true, sofern der Eintrag wohl eine Messgroesse ist
     */
    @Override
    public boolean isLikely(String key, String value)
    {
        // Any key ending in ".value" counts as likely whatever its value. Otherwise any numeric
        // value matches, the same as for Double.
        return(key.endsWith(".value") || super.isLikely(key, value));
    }

    @Override
    public PropertyEditor getEditor(String key, String value)
    {
        // The editor always receives the fixed unit text "unit"; no unit is read from the entry.
        return new QuantityPropertyEditor(key, parse(key, value), "unit");
    }
}
