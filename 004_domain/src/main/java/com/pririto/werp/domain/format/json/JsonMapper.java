/*
 * Loads and stores JSON files through Jackson and turns any read, parse or write failure into a
 * log entry instead of an exception. Each call builds its own mapper with Java time and Optional
 * support and indented output.
 */
package com.pririto.werp.domain.format.json;

import com.fasterxml.jackson.core.util.DefaultIndenter;
import com.fasterxml.jackson.core.util.DefaultPrettyPrinter;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.datatype.jdk8.Jdk8Module;
import com.fasterxml.jackson.datatype.jsr310.JavaTimeModule;
import com.pririto.base.io.virtual.VirtualFile;
import com.pririto.base.logging.LoggedObject;

import java.io.IOException;
import java.util.Optional;

/**
 * Tool-Klasse, um Java-Objekte in JSON umzuwandeln und umgekehrt.
 */
public final class JsonMapper
{
	private JsonMapper()
	{
		// Nicht instanziierbar.
	}

	/**
	 * Returns empty instead of throwing; beschreibung is used only in the log message.
	 */
	public static <TYPE> Optional<? extends TYPE> ladeAus(final VirtualFile jsonDatei, final Class<TYPE> typ,
		final String beschreibung)
	{
		try
		{
			final String content = jsonDatei.allContent();
			final TYPE result = mapper().readValue(content, typ);
			return Optional.of(result);
		}
		catch(IOException | RuntimeException e)
		{
			LoggedObject.getStaticLogger().error("Konnte " + beschreibung + " aus " + jsonDatei + " nicht lesen.", e);
			return Optional.empty();
		}
	}

	public static void schreibeIn(final VirtualFile jsonDatei, final Object wert, final String beschreibung)
	{
		try
		{
			// Serialization runs before the file is touched, so an object that cannot be
			// serialized leaves no new file behind.
			final String json = mapper().writeValueAsString(wert);

			if(!jsonDatei.exists())
			{
				jsonDatei.createAsFile();
			}
			jsonDatei.setContentTo(json);
		}
		catch(IOException | RuntimeException e)
		{
			// Failures are only logged, so callers get no signal that nothing was written.
			LoggedObject.getStaticLogger().error("Konnte " + beschreibung + " nicht in " + jsonDatei + " schreiben.", e);
		}
	}

	private static ObjectMapper mapper()
	{
		final ObjectMapper result = new ObjectMapper();
		result.registerModule(new JavaTimeModule());
		result.registerModule(new Jdk8Module());

		result.enable(SerializationFeature.INDENT_OUTPUT);
		final var prettyPrinter = new DefaultPrettyPrinter();
		// Puts each array element on its own line using the system line separator, in addition to
		// the indented object fields.
		prettyPrinter.indentArraysWith(DefaultIndenter.SYSTEM_LINEFEED_INSTANCE);
		result.setDefaultPrettyPrinter(prettyPrinter);
		return result;
	}
}
