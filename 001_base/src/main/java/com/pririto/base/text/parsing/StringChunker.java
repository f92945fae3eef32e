package com.pririto.base.text.parsing;

import java.util.ArrayList;
import java.util.List;

/**
 * Splits a text into chunks at any of the given separator characters, like
 * {@link java.util.StringTokenizer}: "2x1000x2000" with the separators "x-" gives "2", "1000"
 * and "2000". Empty chunks between adjacent separators are skipped.
 */
public class StringChunker {

    private final List<String> chunks = new ArrayList<>();
    private int position = 0;
    private boolean canReturnNull = true;

    /**
     * @param text
     *            the text to split
     * @param separatorCharacters
     *            every character of this string separates two chunks
     */
    public StringChunker(final String text, final String separatorCharacters) {
        StringBuilder current = new StringBuilder();
        for (char character : text.toCharArray()) {
            if (separatorCharacters.indexOf(character) >= 0) {
                addChunk(current);
            }
            else {
                current.append(character);
            }
        }
        addChunk(current);
    }

    private void addChunk(final StringBuilder current) {
        if (current.length() > 0) {
            chunks.add(current.toString());
            current.setLength(0);
        }
    }

    /**
     * @param canReturnNull
     *            with <code>false</code> a missing chunk is returned as "" instead of
     *            <code>null</code>
     */
    public void setCanReturnNull(final boolean canReturnNull) {
        this.canReturnNull = canReturnNull;
    }

    public boolean hasNext() {
        return position < chunks.size();
    }

    /**
     * @return the next chunk, or the missing chunk (see {@link #setCanReturnNull(boolean)}) when
     *         there is none left
     */
    public String next() {
        if (!hasNext()) {
            return missingChunk();
        }
        return chunks.get(position++);
    }

    public boolean hasMoreChunks() {
        return hasNext();
    }

    public String getNextChunk() {
        return next();
    }

    /**
     * @return the last chunk of the whole text, independent of the chunks already read:
     *         "app.proc.Import" with "." gives "Import"
     */
    public String getLastChunk() {
        if (chunks.isEmpty()) {
            return missingChunk();
        }
        return chunks.get(chunks.size() - 1);
    }

    /**
     * @return all chunks of the whole text, independent of the chunks already read
     */
    public String[] getAllChunksAsArray() {
        return chunks.toArray(new String[chunks.size()]);
    }

    private String missingChunk() {
        return canReturnNull ? null : "";
    }
}
