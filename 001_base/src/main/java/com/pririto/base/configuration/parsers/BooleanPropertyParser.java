package com.pririto.base.configuration.parsers;

import com.pririto.base.configuration.MalformedConfigurationEntryException;
import com.pririto.base.configuration.editor.BooleanPropertyEditor;
import com.pririto.base.configuration.editor.PropertyEditor;
import com.pririto.base.properties.Property;
import com.pririto.base.properties.applicationLevel.BooleanSyntax;

/**
 * Parser zum Speichern und Lesen von Konfigurationseintraegen ueber die Klasse
 * {@link com.pririto.base.configuration.editor.BooleanPropertyEditor}.
 */
public class BooleanPropertyParser extends PropertyParser
{

    /**
     * {@inheritDoc}
     */
    @Override
    public String getTypeIdentifier()
    {
        // This identifier appears in the error text, e.g. "Der Boolean-Eintrag 'a.enabled' hat
        // einen ungültigen Wert: x".
        return "Boolean";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected boolean checkValue(String key, String value)throws MalformedConfigurationEntryException
    {
        // The parse result is discarded. An unknown value shows up as
        // MalformedConfigurationEntryException, which isParsable and isLikely turn into false.
        parse(key, value);
        return true;
    }

    /**
     * Parst eine Eigenschaft zum Wahrheitswert
     *
     * @param property
     *            Die zu parsende Eigenschaft
     * @return Der Wahrheitswert der Eintrags
     * @throws MalformedConfigurationEntryException
     *             wenn die Eigenschaft nicht erfolgreich ausgewertet werden
     *             konnte
     */
    public boolean parse(Property property)throws MalformedConfigurationEntryException
    {
        return parse(property.getKey(), property.getValue());
    }

    /**
     * Leitet aus dem gegebenen String einen Wahrheitswert ab
     *
     * @param key
     *            Der Schluessel des Eintrags
     * @param value
     *            Der Wert des Eintrags
     * @return Der zugrunde liegenden Wahrheitswert
     * @throws MalformedConfigurationEntryException
     *             Wenn keine Interpretation des Wahrheitswerts erfolgen konnte
     */
    public boolean parse(String key, String value)throws MalformedConfigurationEntryException
    {
        // The first syntax in DEFAULT that recognizes the value decides. Within one syntax, the
        // positive form is tested before the negative one.
        for(final BooleanSyntax element : BooleanSyntax.DEFAULT)
        {
            if(element.isPositiveValue(value))
            {
                return true;
            }
            else if(element.isNegativeValue(value))
            {
                return false;
            }
        }
        // Reached when no syntax knows the value, and also when DEFAULT is empty.
        throw malformedEntry(key, value);
    }

    @Override
    public boolean isLikely(String key, String value)
    {
        // A key ending in ".enabled" counts as likely without checking the value, so getEditor can
        // still throw for it. A null key throws NullPointerException here.
        return(key.endsWith(".enabled") || super.isLikely(key, value));
    }

    @Override
    public PropertyEditor getEditor(String key, String value)
    {
        // getEditor declares no checked exception, so MalformedConfigurationEntryException must be
        // unchecked. An invalid value propagates to the caller from here.
        return new BooleanPropertyEditor(key, parse(key, value));
    }
}
