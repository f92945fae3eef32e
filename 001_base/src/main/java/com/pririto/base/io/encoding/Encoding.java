package com.pririto.base.io.encoding;

import java.nio.charset.Charset;

/**
 * Nimmt einige gängige Encoding-Namen auf.
 * 
 */
public final class Encoding
{
    /**
     * ISO Latin 1 wird in europäischem Raum in westlichen Regionen verwendet.
     */
    public static final String iso_8859_1 = "iso-8859-1";

    /**
     * UTF-8 ist der De-Facto Standard im Web.
     */
    public static final String utf_8 = "utf-8";

    /**
     * Holds only constants and factories; no instances.
     */
    private Encoding()
    {

    }

    /**
     * ISO Latin 1 wird in europäischem Raum in westlichen Regionen verwendet.
     * 
     * @return Passendes Charset.
     */
    public static Charset isoLatin1()
    {
        // Looked up by name on each call. Both charsets must be supported by every Java platform,
        // so the lookup does not fail.
        return Charset.forName(iso_8859_1);
    }

    /**
     * UTF-8 ist der De-Facto Standard im Web.
     * 
     * @return Passendes Charset.
     */
    public static Charset utf8()
    {
        return Charset.forName(utf_8);
    }
}
