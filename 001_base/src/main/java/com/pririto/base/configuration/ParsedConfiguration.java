package com.pririto.base.configuration;

import com.pririto.base.io.encoding.Encoding;
import com.pririto.base.io.virtual.VirtualFile;
import com.pririto.base.io.virtual.local.LocalVirtualFile;
import com.pririto.base.text.buffer.ChunkBuffer;
import com.pririto.base.text.buffer.DirectChunkBuffer;
import com.pririto.base.text.transformation.Embrace;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;
import java.util.Properties;

/**
 * Adapts {@link ParsedProperties} to Java {@link java.io.File}s. Thus, the java File
 * specifics are here like e.g. error handling for non existant files etc.
 * 
 */
public class ParsedConfiguration extends ParsedProperties {

	/**
	 * Reading and writing both use this single charset.
	 */
	private static final Charset CONFIGURATION_ENCODING = Encoding.isoLatin1();

	private final VirtualFile configurationFile;


	/**
	 * Reads the file at once. A missing or unreadable file is logged at fatal level and does not
	 * throw, which leaves empty properties.
	 */
	public ParsedConfiguration(final File configFile, final String identifier) {
		this(configFile, identifier, true, true);
	}


	/**
	 * Reads at once; isAbsenceFatal only picks between a fatal and a warn log entry. Nothing is
	 * thrown either way.
	 */
	public ParsedConfiguration(final File configFile, final String identifier,
		boolean isAbsenceFatal) {
		this(configFile, identifier, true, isAbsenceFatal);
	}


	protected ParsedConfiguration(final File configFile,
		final String identifier, final boolean readOut,
		final boolean absenceIsFatal) {
		this(new LocalVirtualFile(configFile), identifier, readOut, absenceIsFatal);
	}


	protected ParsedConfiguration(final VirtualFile configFile,
		final String identifier, final boolean readOut,
		final boolean absenceIsFatal) {
		super(identifier);
		this.configurationFile = configFile;

		if (readOut) {
			try {
				// readOutProperties runs only if readProperties succeeded.
				readProperties();
				readOutProperties();

			} catch (final UnreadableConfigurationException e) {
				final ChunkBuffer buffer = new DirectChunkBuffer(" ");
				buffer.add("Die");
				buffer.add(identifier);
				buffer.add(Embrace
					.withRoundBrackets(configFile.getAbsoluteName()));
				buffer.add("konnten nicht gelesen werden.");

				// Either way the constructor completes normally; absenceIsFatal changes only the
				// log level.
				if (absenceIsFatal) {
					getLogger().fatal(buffer.toString(), e);

				} else {
					getLogger().warn(buffer.toString(), e);
				}
			}
		}
	}


	public ParsedConfiguration(final Properties properties,
		final File targetFile, final String identifier) {
		this(properties, new LocalVirtualFile(targetFile), identifier);
	}


	/**
	 * Writes the given properties to the target immediately, replacing its content; write errors
	 * are only logged.
	 */
	public ParsedConfiguration(final Properties properties,
		final VirtualFile targetFile, final String identifier) {
		super(identifier);
		this.configurationFile = targetFile;
		setNewProperties(properties);
		uncriticalWriteProperties();
	}


	protected void readProperties() throws UnreadableConfigurationException {
		try {
			// Fresh properties are created before the file is opened. A failed read or reload
			// therefore leaves this object empty rather than holding earlier values.
			// Properties.load would otherwise merge into existing entries.
			createNewProperties();
			try (InputStream input = configurationFile.getInputStream();
				final InputStreamReader reader = new InputStreamReader(input, CONFIGURATION_ENCODING);) {
				loadPropertiesFrom(reader);
			}
		} catch (final FileNotFoundException e) {
			createUnreadableConfigurationException("konnte nicht gefunden "
				+ "werden.");

		} catch (final IOException e) {
			createUnreadableConfigurationException("konnte nicht ausgelesen "
				+ "werden.");
		}
	}


	/**
	 * Always throws; it never returns normally.
	 */
	private void createUnreadableConfigurationException(
		final String mainMessagePart) throws UnreadableConfigurationException {
		throw new UnreadableConfigurationException(messageAbout(mainMessagePart));
	}


	/**
	 * Loads the properties again. The previously loaded properties are lost, and all changes made are overwritten.
	 */
	public void reloadProperties() throws UnreadableConfigurationException {
		// readOutProperties is not called here, so values it sets in subclasses are not refreshed.
		readProperties();
	}


	protected void writeProperties() throws UnwriteableConfigurationException {
		try {
			// The parent directory is requested before the output stream is opened.
			this.configurationFile.getParent().createAsDirectory();
			
			try (OutputStream output = 
					this.configurationFile.getOutputStream();
					final OutputStreamWriter writer = 
							new OutputStreamWriter(output, CONFIGURATION_ENCODING);) {
				storePropertiesTo(writer);
			}
		} catch (final FileNotFoundException e) {
			createUnwriteableConfigurationException("konnte nicht zum Schreiben "
				+ "gefunden werden.");

		} catch (final IOException e) {
			createUnwriteableConfigurationException("konnte nicht geschrieben " + "werden.");
		}
	}


	/**
	 * Always throws; it never returns normally.
	 */
	private void createUnwriteableConfigurationException(
		final String mainMessagePart) throws UnwriteableConfigurationException {
		throw new UnwriteableConfigurationException(messageAbout(mainMessagePart));
	}


	/**
	 * Names the configuration file and the configuration, followed by the given part.
	 */
	private String messageAbout(final String mainMessagePart) {
		final ChunkBuffer message = new DirectChunkBuffer(" ");
		message.append("Die Konfigurationsdatei");
		message
			.append(Embrace.withSingleQuotes(configurationFile.getAbsoluteName()));
		message.append("für die Konfiguration");
		message.append(Embrace.withSingleQuotes(getIdentifier()));
		message.append(mainMessagePart);
		return message.toString();
	}


	/**
	 * Writes the properties ignoring any errors. If a write error occurs, this
	 * error is logged, but no exception is thrown. This method may be used to
	 * write the properties on an error handler if it is assured, that the
	 * effects resulting from a not written configuration file are possibly more
	 * critical than a whole application crash.
	 */
	public void uncriticalWriteProperties() {
		try {
			writeProperties();

		} catch (final UnwriteableConfigurationException e) {
			getLogger().error("Die Konfiguration wurde aufgrund von Fehlern "
				+ "nicht geschrieben.", e);
		}
	}


	/**
	 * Sets the properties in any <code>File</code> resources. For synchronized
	 * results and to avoid writing properties to any other resource, this
	 * method should be used to read configuration data in. It is not opened to
	 * public usage because of its protected access for
	 * {@link #readProperties()}. It is used in
	 * {@link ParsedConfiguration(File, String)} after the properties have been
	 * loaded.
	 * 
	 * @throws UnreadableConfigurationException
	 */
	protected void readOutProperties() throws UnreadableConfigurationException {
	}

}
