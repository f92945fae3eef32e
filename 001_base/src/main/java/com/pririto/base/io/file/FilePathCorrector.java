package com.pririto.base.io.file;

import com.pririto.base.text.transformation.RegExReplacement;
import com.pririto.base.text.transformation.StringTransformation;
import com.pririto.base.text.transformation.StringTransformer;
import com.pririto.base.text.transformation.SuffixTrim;

/**
 * Vereinheitlicht Pfadangaben auf Slash-Notation.
 */
public final class FilePathCorrector
{
    private static final String SLASH = "/";

    private FilePathCorrector()
    {

    }

    /**
     * The order matters: backslashes first, so mixed runs collapse in the second step. Example:
     * "C:\dir\\sub\" becomes "C:/dir//sub/", then "C:/dir/sub/", then "C:/dir/sub".
     */
    private static final StringTransformation[] PATHCORRECTION_TRANSFORMATIONS = {

                    // Windows \\ zu /
                    new RegExReplacement("\\\\", SLASH),
                    // Doppelte SLASHs verhindern
                    new RegExReplacement(SLASH + "+", SLASH),
                    // Verzeichnis-Slash entfernen
                    new SuffixTrim(SLASH) };

    /**
     * A single static transformer shared by all calls.
     */
    private final static StringTransformer PATHCORRECTION_TRANSFORMER = new StringTransformer(
                    PATHCORRECTION_TRANSFORMATIONS);

    /**
     * Ersetzt Backslashes durch Slashes, fasst mehrfache Slashes zusammen und entfernt einen abschließenden Slash.
     * 
     * @param path zu korrigierender Pfad
     * @return korrigierter Pfad
     */
    public static String correctPathString(final String path)
    {
        return PATHCORRECTION_TRANSFORMER.transform(path);
    }
}
