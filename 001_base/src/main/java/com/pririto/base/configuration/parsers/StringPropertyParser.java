package com.pririto.base.configuration.parsers;

import com.pririto.base.configuration.MalformedConfigurationEntryException;
import com.pririto.base.configuration.editor.PropertyEditor;
import com.pririto.base.configuration.editor.StringPropertyEditor;
import com.pririto.base.util.Parameter;

/**
 * Parser zum Speichern und Lesen von Konfigurationseintraegen ueber die Klasse
 * {@link com.pririto.base.configuration.editor.StringPropertyEditor}.
 */
public class StringPropertyParser extends PropertyParser
{

    /**
     * {@inheritDoc}
     */
    @Override
    public String getTypeIdentifier()
    {
        return "String";
    }

    @Override
    protected boolean checkValue(String key, String value)throws MalformedConfigurationEntryException
    {
        // Every value passes, so isParsable is true for any non-null value.
        return true;
    }

    /**
     * Leitet aus dem gegebenen String die Zeichenkette ab
     *
     * @param key Der Schluessel des Eintrags
     * @param value Der Wert des Eintrags
     * @return Der String des Eintrags
     */
    public String parse(String key, String value)throws MalformedConfigurationEntryException
    {

        Parameter.isPresent(key);
        // The value is returned unchanged, null included. Nothing is trimmed or converted.
        return value;
    }

    /**
     * Key and value are ignored, so a null key does not throw here, unlike the suffix checks of
     * the other parsers.
     */
    @Override
    public boolean isLikely(String key, String value)
    {
        // Dieser Parser liefert in jedem Fall true auf isLikely zurueck
        return true;
    }

    @Override
    public PropertyEditor getEditor(String key, String value)
    {
        return new StringPropertyEditor(key, parse(key, value));
    }
}
