/*
 * Builds a factory settings tree and a settings directory in a temporary directory, relocates it
 * with RelocateConfiguration, and compares the file contents. The settings directory already holds
 * one file at the same relative path as a factory file. Nested subdirectories must be copied, and
 * the existing target file must stay unchanged.
 */
package com.pririto.base.io.virtual.util;

import com.pririto.base.configuration.relocation.RelocateConfiguration;
import com.pririto.base.io.virtual.local.LocalVirtualFile;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import static org.junit.jupiter.api.Assertions.assertEquals;

/**
 * Copying a directory tree, as factory settings are copied into the settings directory (the program's only use of
 * {@link Copy}).
 */
class CopyTest {

    @TempDir
    Path dir;

    /**
     * Creates missing parent directories first, so nested paths such as system/execution can be
     * written directly.
     */
    private static void write(Path file, String content) throws Exception {
        Files.createDirectories(file.getParent());
        Files.writeString(file, content, StandardCharsets.UTF_8);
    }

    private static String read(Path file) throws Exception {
        return Files.readString(file, StandardCharsets.UTF_8);
    }

    @Test
    void factorySettingsAreCopiedButUserSettingsKept() throws Exception {
        Path source = dir.resolve("internals/factory_settings");
        write(source.resolve("system/module.config"), "[modul daten.import]");
        write(source.resolve("system/execution/bootexec.config"), "# leer");
        write(source.resolve("application/gui.config"), "main.window.maximized=true");
        Path settings = dir.resolve("settings");
        // A user file at the same relative path as a factory file, to check that it is not
        // overwritten.
        write(settings.resolve("system/module.config"), "[modul eigenes]");

        RelocateConfiguration.from(new LocalVirtualFile(source)).to(new LocalVirtualFile(settings));

        // The user content survives, while the two files absent before are copied, including the
        // one two directory levels deep.
        assertEquals("[modul eigenes]", read(settings.resolve("system/module.config")));
        assertEquals("# leer", read(settings.resolve("system/execution/bootexec.config")));
        assertEquals("main.window.maximized=true", read(settings.resolve("application/gui.config")));
    }
}
