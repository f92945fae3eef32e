package com.pririto.base.configuration;

import com.pririto.base.configuration.parsers.BooleanPropertyParser;
import com.pririto.base.configuration.parsers.DirectoryPropertyParser;
import com.pririto.base.configuration.parsers.DoublePropertyParser;
import com.pririto.base.configuration.parsers.FilePropertyParser;
import com.pririto.base.configuration.parsers.IntegerPropertyParser;
import com.pririto.base.configuration.parsers.LongPropertyParser;
import com.pririto.base.configuration.parsers.PropertyParser;
import com.pririto.base.configuration.parsers.QuantityPropertyParser;
import com.pririto.base.configuration.parsers.StringPropertyParser;
import com.pririto.base.logging.LoggedObject;
import com.pririto.base.text.TextBuffer;
import com.pririto.base.util.Parameter;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Properties;
import java.util.Set;

/**
 * An adaptor for Java {@link Properties} to store Strings parsed to objects and lead them out to
 * other Strings again. There is a specific parser for each object type, which already may be used. Every parse is then
 * followed by a call to <code>notifyRead(...)</code>. A write access is notifed by a call to
 * <code>notifyWrite(...)</code>. Implementors may override this method to trigger the <code>read</code> or
 * <code>write</code> actions of their implementation.
 *
 */
public abstract class ParsedProperties extends LoggedObject {

    /**
     * These parser instances are shared by every properties object.
     */
    public static final StringPropertyParser PARSER_STRING = new StringPropertyParser();

    public static final BooleanPropertyParser PARSER_BOOLEAN = new BooleanPropertyParser();

    public static final IntegerPropertyParser PARSER_INTEGER = new IntegerPropertyParser();

    public static final LongPropertyParser PARSER_LONG = new LongPropertyParser();

    public static final DoublePropertyParser PARSER_DOUBLE = new DoublePropertyParser();

    public static final FilePropertyParser PARSER_FILE = new FilePropertyParser();

    public static final DirectoryPropertyParser PARSER_DIRECTORY =
            new DirectoryPropertyParser();


    public static final QuantityPropertyParser PARSER_QUANTITY =
            new QuantityPropertyParser();

    /**
     * Returns a new array on each call. The order matters: PropertyParserManager takes the first
     * parser whose isLikely accepts. Quantity is tried before double and integer, and the string
     * parser comes last.
     */
    public static PropertyParser[] getPropertyParsers() {
        return new PropertyParser[]{PARSER_QUANTITY, PARSER_BOOLEAN, PARSER_DOUBLE, PARSER_DIRECTORY, PARSER_FILE,
                PARSER_INTEGER, PARSER_LONG, PARSER_STRING};
    }

    /**
     * Global registry keyed by identifier. Entries are never removed, so every instance stays
     * reachable as long as this class is loaded.
     */
    private static final Map<String, ParsedProperties> PROPERTIES_INSTANCES = new HashMap<>();

    private final String identifier;
    private Properties properties;

    /**
     * @param identifier the tag for recognizing this <code>Property</code> object.
     */
    protected ParsedProperties(final String identifier) {
        this.identifier = identifier;
        // A duplicate identifier only produces a warning, with a Throwable recording the call
        // stack. The new instance then replaces the old one in the registry.
        synchronized (ParsedProperties.class) {
            if (PROPERTIES_INSTANCES.containsKey(identifier)) {
                getLogger().warn("Ein Eigenschaftenobjekt mit der Identität"
                        + " '" + identifier + "' ist bereits registriert.", new Throwable());
            }
            // Registration happens here, before any subclass constructor body has run.
            PROPERTIES_INSTANCES.put(identifier, this);
        }
        this.properties = new Properties();
    }


    /**
     * @param identifiers the tag for recognizing a stored <code>Properties</code> object.
     *
     * @return the <code>Properties</code> stored. If there is none stored for this identification, a
     *         <code>NoSuchElementException</code> is thrown.
     * @throws NoSuchElementException
     */
    public static synchronized ParsedProperties getProperties(final String identifiers)
            throws NoSuchElementException {
        // Both a null and an unknown identifier end in NoSuchElementException.
        if (null != identifiers) {
            if (PROPERTIES_INSTANCES.containsKey(identifiers)) {
                return PROPERTIES_INSTANCES.get(identifiers);
            }
        }

        throw new NoSuchElementException("Kein Eigenschaftenobjekt mit "
                + "der Identität '" + identifiers + "' gefunden.");
    }


    /**
     * @param propertyName the key to seek an entry for.
     *
     * @return <code>true</code> if an entry to the name specified is available, <code>false</code> otherwise.
     */
    public boolean containsProperty(final String propertyName) {
        return this.properties.containsKey(propertyName);
    }


    /**
     * This method loads the properties from a <code>Reader</code> resource.
     *
     * @param input
     *         the <code>Reader</code> resource to load the <code>Properties</code> from. It must not be encoded
     *         and its contents should be valid Properties content.
     * @throws IOException
     */
    protected void loadPropertiesFrom(final Reader input) throws IOException {
        // Properties.load merges into the current entries: keys in the input overwrite existing
        // ones, and others remain.
        this.properties.load(input);
    }


    /**
     * This method stores the properties to a <code>Writer</code> resource.
     *
     * @param output
     *         the <code>Writer</code> resource to store the <code>Properties</code> to.
     * @throws IOException
     */
    protected void storePropertiesTo(final Writer output) throws IOException {
        // Properties.store prefixes the header with '#', so the file line reads "#// ...".
        storePropertiesTo(output, "// Diese Datei wurde maschinengeschrieben.");
    }


    /**
     * This method stores the properties to a <code>Writer</code> resource.
     *
     * @param output
     *         the <code>Writer</code> resource to store the <code>Properties</code> to.
     * @param headerComment
     *         a comment header for properties files. It might be interesting to know why the user should not
     *         edit this file.
     * @throws IOException
     */
    protected void storePropertiesTo(final Writer output,
                                     final String headerComment) throws IOException {
        // Properties.store writes the header comment, then a timestamp comment line, then the
        // escaped entries.
        this.properties.store(output, headerComment);
    }


    /**
     * @return all property keys stored in this properties
     */
    public synchronized String[] getPropertyKeys() {
        // String.valueOf also covers non-String keys; the order follows the hashtable and is
        // unspecified.
        Set<Object> keySet = this.properties.keySet();
        final Object[] preResult = keySet.toArray(new Object[keySet.size()]);
        final String[] result = new String[preResult.length];
        for (int i = 0; i < result.length; i++) {
            result[i] = String.valueOf(preResult[i]);
        }
        return result;
    }


    /**
     * @param propertyKey the key to lookup the value for.
     * @return the value stored for this key. If no value is stored, this call returns <code>null</code>
     */
    public String getPropertyValue(final String propertyKey) {
        return this.properties.getProperty(propertyKey);
    }


    /**
     * This action allows tools etc. to set the value of a property entry which is contained in this <code>
     * Properties</code> object. If no entry is contained for key, nothing will be altered.
     *
     * @param key the key of the entry
     * @param value the new value for the entry with key
     */
    public void setPropertyEntry(final String key, final String value) {
        // An unknown key is ignored silently and notifyWrite is not called. The typed setters are
        // the way to add a key.
        if (this.properties.containsKey(key)) {
            this.properties.setProperty(key, value);
            notifyWrite(key);
        }
    }


    /**
     * @return all names for registered <code>Properties</code>.
     */
    public static synchronized String[] getIdentifiers() {
        // The order follows the HashMap and is unspecified.
        final String[] result = new String[PROPERTIES_INSTANCES.size()];
        int index = 0;
        final Iterator<String> iter = PROPERTIES_INSTANCES.keySet().iterator();
        while (iter.hasNext()) {
            result[index] = iter.next();
            index++;
        }
        return result;
    }


    /**
     * @return the number of entries of this properties object.
     */
    public int getSize() {
        return this.properties.size();
    }


    protected void createNewProperties() {
        setNewProperties(new Properties());
    }


    protected void setNewProperties(final Properties newProperties) {
        // The given object is kept by reference, so later changes by the caller show up here.
        this.properties = newProperties;
    }


    public String getIdentifier() {
        return this.identifier;
    }


    /**
     * Called only after a parse returned; when the parser throws, no read is notified.
     */
    protected void notifyRead(final String propertyName) {
        Parameter.isPresent(propertyName);
    }


    /**
     * Called after every change made through this class's setters, including setPropertyEntry.
     * Loading and setNewProperties do not call it.
     */
    protected void notifyWrite(final String propertyName) {
        Parameter.isPresent(propertyName);
    }


    protected int parseIntegerProperty(final String propertyName)
            throws ConfigurationException {
        // A missing key passes null as the value; the parser decides how that is handled.
        final int result = PARSER_INTEGER.parse(propertyName,
                getPropertyValue(propertyName));
        notifyRead(propertyName);
        return result;
    }


    protected long parseLongProperty(final String propertyName) throws ConfigurationException {
        final long result = PARSER_LONG.parse(propertyName,
                getPropertyValue(propertyName));
        notifyRead(propertyName);
        return result;
    }


    protected String parseStringProperty(final String propertyName)
            throws NoSuchElementException {
        final String result = PARSER_STRING.parse(propertyName,
                getPropertyValue(propertyName));
        notifyRead(propertyName);
        return result;
    }


    protected double parseDoubleProperty(final String propertyName)
            throws NoSuchElementException {
        final double result = PARSER_DOUBLE.parse(propertyName,
                getPropertyValue(propertyName));
        notifyRead(propertyName);
        return result;
    }


    protected boolean parseBooleanProperty(final String propertyName)
            throws NoSuchElementException {
        final boolean result = PARSER_BOOLEAN.parse(propertyName,
                getPropertyValue(propertyName));
        notifyRead(propertyName);
        return result;
    }


    protected File parseDirectoryProperty(final String propertyName)
            throws NoSuchElementException {
        final File result = PARSER_DIRECTORY.parse(propertyName,
                getPropertyValue(propertyName));
        notifyRead(propertyName);
        return result;
    }


    protected File parseFileProperty(final String propertyName)
            throws NoSuchElementException {
        final File result = PARSER_FILE.parse(propertyName,
                getPropertyValue(propertyName));
        notifyRead(propertyName);
        return result;
    }

    protected void setIntegerProperty(final String propertyName,
                                      final int value) {
        // Stored as decimal text via String.valueOf, for example 42 becomes "42".
        this.properties.setProperty(propertyName, String.valueOf(value));
        notifyWrite(propertyName);
    }


    protected void setLongProperty(final String propertyName, final long value) {
        this.properties.setProperty(propertyName, String.valueOf(value));
        notifyWrite(propertyName);
    }


    protected void setDoubleProperty(final String propertyName,
                                     final double value) {
        // String.valueOf keeps full double precision, so 0.1 is stored as "0.1" and 1e20 as
        // "1.0E20".
        this.properties.setProperty(propertyName, String.valueOf(value));
        notifyWrite(propertyName);
    }


    protected void setStringProperty(final String propertyName,
                                     final String value) {
        // Properties.setProperty throws NullPointerException for a null value, because Hashtable
        // rejects nulls.
        this.properties.setProperty(propertyName, value);
        notifyWrite(propertyName);
    }


    protected void setBooleanProperty(final String propertyName,
                                      final boolean value) {
        // Always the lowercase "true" or "false".
        this.properties.setProperty(propertyName,
                getBooleanRepresentation(value));
        notifyWrite(propertyName);
    }


    private String getBooleanRepresentation(final boolean value) {
        if (value) {
            return "true";
        }
        return "false";
    }


    protected void setDirectoryProperty(final String propertyName,
                                        final File directory) {
        // directory must not be null. getPath keeps a relative path relative.
        this.properties.setProperty(propertyName, directory.getPath());
        notifyWrite(propertyName);
    }


    protected void setFileProperty(final String propertyName, final File file) {
        this.properties.setProperty(propertyName, file.getPath());
        notifyWrite(propertyName);
    }


    /**
     * The results are the key value pairs, just as they would be written to a properties file.
     */
    @Override
    public String toString() {
        final TextBuffer result = new TextBuffer();
        result.append("Properties '");
        result.append(getIdentifier());
        result.addln("':");
        result.addln("-------------------------------");

        final StringWriter buffer = new StringWriter();
        try {
            // The output includes the header and timestamp lines. StringWriter does not throw
            // IOException, so the catch is there only for the signature.
            storePropertiesTo(buffer);
            result.append(buffer.toString());

        } catch (final IOException e) {
            result.append("IOException occurred when printing out the "
                    + "content.");
        }

        result.addln("-------------------------------");
        return result.toString();
    }
}
