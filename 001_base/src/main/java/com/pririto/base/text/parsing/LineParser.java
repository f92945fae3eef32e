package com.pririto.base.text.parsing;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

/**
 * Die LineParser-Klasse interpretiert einen String als eine einzelne Zeile
 * und erlaubt die Extraktion aller durch Leerzeichen getrennten Argumente.
 * Argumente, die Leerzeichen enthalten, müssen in diesem Fall in
 * Anführungszeichen gesetzt werden. 
 * Beispiel:
 * <pre>einfach mit Leerzeichen</pre>
 * führt zu
 * <pre>
 * 0: einfach
 * 1: mit
 * 2: Leerzeichen</pre>
 * wohingegen
 * <pre>einfach "mit Leerzeichen"</pre>
 * zu
 * <pre>
 * 0: einfach
 * 1: mit Leerzeichen</pre>
 * führt. 
 */
public class LineParser {
  /**
   * Gibt die durch Leerzeichen getrennten Argumente als Stringarray zurück.
   * Argumente, die Leerzeichen beinhalten, müssen in Anführungszeichen
   * gesetzt werden.
   *
   * @param line Die Eingabezeile, aus der die Argumente extrahiert
   *  werden sollen.
   * @throws ParseException Wenn keine Zeile zu Parsen übergeben wurde.
   * @return Die nach Leerzeichen getrennten Argmente als String-Array.
   */
  public String[] splitArguments(String line)
      throws ParseException {
    if (line == null) {
      throw new ParseException("Keine Zeile zu parsen.", 0);
    }
    List<String> argumentsList = new ArrayList<String>();

    // Starts at -1 because each pass first steps past the delimiter that ended the previous token.
    int cursorIndex = -1;
    boolean inQuote = false;
    while (cursorIndex + 1 < line.length()) {
      cursorIndex++;
      String token = "";

      // Inside quotes the token runs to the next quote or to the line end, blanks included.
      if (inQuote) {
        int quoteIndex = line.indexOf('"', cursorIndex);
        if (-1 == quoteIndex) {
          token = line.substring(cursorIndex, line.length());
        } else {
          token = line.substring(cursorIndex, quoteIndex);
        }
        inQuote = false;
      } else {
        int blankIndex = line.indexOf(' ', cursorIndex);
        int quoteIndex = line.indexOf('"', cursorIndex);

        if (blankIndex < 0) {
          blankIndex = line.length();
        }

        int tokenEndIndex = blankIndex;
        // A quote before the next blank ends the plain part and opens a quoted one, so ab"c d"
        // yields "ab" and "c d".
        if (quoteIndex < blankIndex && quoteIndex >= 0) {
          inQuote = true;
          tokenEndIndex = quoteIndex;
        }

        token = line.substring(cursorIndex, tokenEndIndex);
      }

      // Empty tokens from repeated blanks or "" are dropped.
      if (token.length() > 0) {
        argumentsList.add(token);
      }
      // Leaves the cursor on the delimiter, which the next increment skips.
      cursorIndex += token.length();
    }
    return argumentsList.toArray(new String[argumentsList.size()]);
  }
}
