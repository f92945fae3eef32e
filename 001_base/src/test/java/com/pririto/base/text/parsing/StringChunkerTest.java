/*
 * Checks StringChunker, which splits a string at any character of a separator set. It also checks
 * a LocalVirtualFile path resolution that is expected to treat backslashes and doubled slashes as
 * single separators.
 */
package com.pririto.base.text.parsing;

import com.pririto.base.io.virtual.local.LocalVirtualFile;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.nio.file.Path;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

/**
 * Splitting at a set of separator characters, as sheet dimensions, settings lines and paths use it.
 */
class StringChunkerTest {

    @Test
    void splitsAtEachSeparatorCharacterWithoutEmptyChunks(@TempDir Path root) {
        // sheet dimensions "thickness x width x length", either separator
        assertArrayEquals(new String[] { "2", "1000", "2000" },
                new StringChunker("2x1000-2000", "x-").getAllChunksAsArray());

        // Leading, doubled and trailing "/" produce no chunk, so "/daten//artikel/" yields exactly
        // two chunks. getNextChunk and next both advance the same reading position.
        StringChunker path = new StringChunker("/daten//artikel/", "/");
        assertEquals("daten", path.getNextChunk());
        assertEquals("artikel", path.next());
        assertFalse(path.hasMoreChunks());

        // beneathBy is expected to accept "\\" and "//" between names and give the same absolute
        // name as resolving "daten/artikel/a.json" under the temporary root.
        assertEquals(root.resolve("daten/artikel/a.json").toString(),
                new LocalVirtualFile(root).beneathBy("daten\\artikel//a.json").getAbsoluteName());
    }

    @Test
    void missingChunksAreNullOrEmptyAndLastChunkIgnoresReading() {
        StringChunker processName = new StringChunker("app.process.Import", ".");
        assertEquals("app", processName.next());
        // getLastChunk returns "Import" without moving the reading position, so the following next
        // still yields the second chunk, "process".
        assertEquals("Import", processName.getLastChunk());
        assertEquals("process", processName.next());

        StringChunker dimensions = new StringChunker("2x1000", "x-");
        dimensions.next();
        dimensions.next();
        // "2" and "1000" are already consumed, so a third next has nothing left and returns null
        // by default.
        assertNull(dimensions.next());
        dimensions.setCanReturnNull(false);
        assertEquals("", dimensions.next());

        StringChunker noValue = new StringChunker("bezeichnung=", "=");
        noValue.setCanReturnNull(false);
        // "bezeichnung=" gives only one chunk. With null disabled, the missing value after "="
        // comes back as "" instead of null.
        assertEquals("bezeichnung", noValue.next());
        assertEquals("", noValue.next());
    }
}
