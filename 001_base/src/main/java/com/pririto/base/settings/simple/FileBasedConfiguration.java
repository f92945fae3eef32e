package com.pririto.base.settings.simple;

import com.pririto.base.io.virtual.VirtualFile;
import com.pririto.base.logging.LoggedObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Loads property files to resolve dynamic configuration values.
 */
public abstract class FileBasedConfiguration extends LoggedObject {

    private final VirtualFile file;
    private final Properties  properties;

    /**
     * Creates the file based configuration and initializes it with
     * {@link Properties}.
     * 
     * @param file Location of the property file.
     */
    public FileBasedConfiguration(final VirtualFile file) {
        this.file = file;
        this.properties = new Properties();
    }

    /**
     * Returns the stream to the configuration source. Is called when not done
     * automatically, i.e. on the reload invocation.
     * 
     * @return The stream.
     * @throws IOException When something goes wrong.
     * @see #reload()
     */
    protected InputStream getInputStream() throws IOException {
        return this.file.getInputStream();
    }

    /**
     * Loads and reloads the configuration.
     * 
     * @throws IOException When the configuration cannot be used.
     */
    public void reload() throws IOException {
        // The stream is closed even when load fails.
        try (final InputStream input = getInputStream()) {
            // Replaces the existing entries, so keys removed from the file do not survive a reload.
            final Properties loaded = new Properties();
            loaded.load(input);
            properties.clear();
            properties.putAll(loaded);
        }
    }

    /**
     * Loads the file the runtime configuration is based on if it is not already
     * loaded.
     */
    protected void loadIfNecessary() {
        // Emptiness is the only sign of loading. A file with no entries, or a failed load, is read
        // again on every lookup.
        if (!properties.isEmpty()) {
            return;
        }

        try {
            reload();
        } catch (final IOException e) {
            // The failure is only logged, so lookups then fall back to their fallback values.
            getLogger().error("Could not load kabadra configuration file.", e);
        }
    }

    /**
     * Returns the value of the given key.
     * 
     * @param key The key to search for.
     * @return The value found for this key or null.
     */
    protected String getEntryFor(final String key) {
        return getEntryFor(key, null);
    }

    /**
     * Returns the value of the given key.
     * 
     * @param key The key to search for.
     * @param fallbackValue The value returned if the key is not in the
     *            configuration.
     * @return The value for the given key.
     */
    protected String getEntryFor(final String key, final String fallbackValue) {
        loadIfNecessary();

        // The fallback applies only to absent keys, not to keys whose value is empty.
        if (!properties.containsKey(key)) {
            return fallbackValue;
        }

        return this.properties.getProperty(key);
    }
}
