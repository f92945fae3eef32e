package com.pririto.base.application.interaction.handler;

import com.pririto.base.logging.LoggedObject;

/**
 * File readers can use this {@link CommentLineHandler lines handler} to
 * determine if lines which are read are comments or semantic carrying lines.
 * If the {@link CommentLineHandler lines handler} finds that a line is an
 * invalid line which can not be used for any creation or is a comment ,
 * it should be skipped.
 * <p />
 * Invalid lines are determined by their length and lines with comments by
 * predefined comment identifiers.
 */
public class CommentLineHandler extends LoggedObject {

  /**
   * Denotes the entities which mark fields which are commented.
   */
  private static final String[] COMMENT_IDENTIFIERS = new String[] { "#", "//" };

  /**
   * Determines if the given line should be ignored or if it contains usable values.<br>
   * Empty lines as well as lines containing only comments are marked as
   * <code>true</code>. For convenience also lines with a single entity are
   * referred as
   * <code>true</code>, but a warning is logged. This should give a hint that
   * this line is maybe not intend to be empty.
   * 
   * @param readLine the line which should be marked
   * @param fileName the name of the file this line is read from
   * @param lineCount the line number of the given line in the file
   * @return <code>true</code> if this line is meant to be ignored, otherwise
   *         <code>false</code>
   */
  public boolean isComment(final String readLine, final String fileName, int lineCount) {
    // Empty lines are skipped without a warning.
    if (readLine.length() < 1) {
      return true;

    } else if (readLine.length() == 1) {
      // A lone "#" is a comment. Any other single character, including "/", is skipped too, but
      // logs a warning.
      if (!containsComments(readLine)) {
        // in case the line only consists of a single character, there is no
        // way to encode a comment which is not a waste.
        // for this reason, we log a warning and mark the line as a comment
        getLogger().warn("Eine ungültige Zeile wurde gefunden: '" + readLine + "' (" + fileName + "; Zeile " + lineCount + ")");
      }

      return true;

    } else {
      // Lines of two or more characters are skipped only when they start with a comment marker
      // after trimming. A line of only spaces trims to "" and is therefore treated as content.
      return containsComments(readLine);
    }
  }

  /**
   * Check each configured {@link #COMMENT_IDENTIFIERS comment symbol} if the
   * line start with it. If this is the case, then the given line contains a
   * comment at the beginning and <code>true</code> is returned, otherwise
   * <code>false</code>.
   * 
   * @param readLine the line which to check
   * @return <code>true</code> if this line contains a comment, otherwise
   *         <code>false</code>
   */
  public boolean containsComments(String readLine) {
    // Leading whitespace is ignored, so indented comments count. A marker after other text does
    // not make the line a comment. A null line throws.
    readLine = readLine.trim();

    for (String element : COMMENT_IDENTIFIERS) {
      if (readLine.indexOf(element) == 0) {
        return true;
      }
    }

    return false;
  }
}
