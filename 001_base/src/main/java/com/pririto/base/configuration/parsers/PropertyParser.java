package com.pririto.base.configuration.parsers;

import com.pririto.base.configuration.MalformedConfigurationEntryException;
import com.pririto.base.configuration.editor.PropertyEditor;
import com.pririto.base.util.Parameter;

/**
 * Ein {@link PropertyParser} bereitet eine Eigenschaft zur
 * <em>strukturierten</em> Darstellung, Ausgabe und Editierung auf.
 */
public abstract class PropertyParser
{
    /**
     * Prueft, ob ein Wert fuer dieses Property typkonform ist. Dafuer wird
     * zunaechst auf Existenz des Wertes geprueft. Falls dieser existiert, so
     * wird {@link #checkValue} auf den Wert angewendet. Falls diese
     * MalformedConfigurationEntryException wirft, so ist der Wert nicht
     * typkonform.
     *
     * @param key
     *            Der Konfigurationsschluessel
     * @param value
     *            Der zu pruefende Wert
     * @return true, Wert ist wohl typkonform, false sonst
     */
    public boolean isParsable(String key, String value)
    {
        boolean result = false;
        // A null value is never parsable, and checkValue is not called for it.
        if(hasContent(value))
        {
            try
            {
                // checkValue may signal failure either by returning false or by throwing.
                result = checkValue(key, value);
            }
            catch(MalformedConfigurationEntryException e)
            {
                Parameter.isPresent(e);
                // Only MalformedConfigurationEntryException becomes false. Any other exception
                // from checkValue reaches the caller.
                result = false;
            }
        }
        return result;
    }

    /**
     * Prueft, ob ein zu uebergebender Wert nicht-null ist
     *
     * @param value
     *            Der Wert
     * @return true, wenn NICHT-null
     */
    protected boolean hasContent(String value)
    {
        // Only null counts as missing. An empty string is still passed on to checkValue.
        return value != null;
    }

    /**
     * beantwortet die Frage, ob ein gegebenes Property mit einem von diesem
     * Parser zu parsenden Wert geladen werden kann.
     *
     * @param key
     *            Der fragliche Konfigurationsparameterbezeichner
     * @param value
     *            Der fragliche Konfigurationsparameterwert
     * @return true, wenn dieser Parser fuer dieses Property ein korrektes
     *         Ergebnis liefert
     * @throws MalformedConfigurationEntryException
     *             Das Property ist nicht typkonform
     */
    protected abstract boolean checkValue(String key, String value)
        throws MalformedConfigurationEntryException;

    /**
     * Beantwortet den Typidentifikator des Parsers
     *
     * @return Der Typidentifikator
     */
    public abstract String getTypeIdentifier();

    /**
     * Stellt eine Exception der Art {@link MalformedConfigurationEntryException}
     * zur Verfuegung
     *
     * @param key
     *            Der Schluessel des Eintrags
     * @param value
     *            Der Wert des Eintrags
     * @return Die ausgeloeste Exception
     */
    protected MalformedConfigurationEntryException malformedEntry(String key,
            String value)
    {
        // This only builds the exception; callers must throw it. Example: "Der Long-Eintrag 'a.b'
        // hat einen ungültigen Wert: x".
        return new MalformedConfigurationEntryException("Der "
                + getTypeIdentifier() + "-Eintrag '" + key
                + "' hat einen ung\u00fcltigen Wert: " + value);
    }

    /**
     * Prueft, ob ein vorlaeufig festgestellter Schluessel / Wert-Eintrag zu
     * diesem Parser passt. Dies wird anhand von {@link #checkValue} festgestellt.
     *
     * @param key
     *            Der zu pruefenden Schluessel
     * @param value
     *            Der zu pruefende Wert
     * @return true, sofern der Eintrag wohl zum Parser passt
     */
    public boolean isLikely(String key, String value)
    {
        try
        {
            // Unlike isParsable, there is no null check first, so a null value goes straight to
            // checkValue. The boolean result is ignored here; only a thrown exception means not
            // likely.
            checkValue(key, value);
            return true;
        }
        catch(MalformedConfigurationEntryException e)
        {
            Parameter.isPresent(e);
            return false;
        }
    }

    /**
     * Holt sich einen passenden Editor fuer diese Art von Konfiguration
     * 
     * @param key Der fragliche Schluessel des Konfigurationseintrags
     * @param value Der fragliche, aktuelle Wert des Konfigurationseintrags
     *
     * @return Die gewuenschte Editor-Instanz, die dem Editierer eines Benutzers weitergereicht werden kann
     */
    public abstract PropertyEditor getEditor(String key, String value);
}
