/*
 * Records each missing localization key as one line in a text sink, optionally prefixed with a
 * timestamp, and returns the key itself as the fallback. Every constructor ends in the Writer
 * constructor, which wraps the sink in a PrintWriter and registers a shutdown hook that runs this
 * object to close it. Whether a timestamp is written depends only on whether the held DateFormat
 * is null.
 */
package com.pririto.base.i18n.missing;

import com.pririto.base.io.encoding.Encoding;
import com.pririto.base.io.stream.provider.OutputStreamProvider;
import com.pririto.base.io.tools.IOCloser;
import com.pririto.base.logging.LoggedObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.Writer;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class PersistedMissingI18NEntryHandler extends LoggedObject implements MissingI18NEntryHandler, Runnable 
{
	/**
	 * SimpleDateFormat is not thread-safe, so this shared template is never used directly; each
	 * handler gets its own clone.
	 */
	private static final DateFormat    DEFAULT_DATE_FORMAT = new SimpleDateFormat("yyyyMMdd.HHmmss");
	
	private final DateFormat           format;
	private final PrintWriter          target;

	
	public PersistedMissingI18NEntryHandler(File outputFile, boolean isDateActivated) throws IOException
	{
		this(outputFile, createDefaultFormat(isDateActivated));
	}

	
	public PersistedMissingI18NEntryHandler(OutputStream output, boolean isDateActivated) throws IOException
	{
		this(() -> output, createDefaultFormat(isDateActivated));
	}

	
	public PersistedMissingI18NEntryHandler(Writer writer, boolean isDateActivated)
	{
		this(writer, createDefaultFormat(isDateActivated));
	}
	

	private static DateFormat createDefaultFormat(boolean isActivated)
	{
		if (isActivated)
		{
			return (DateFormat) DEFAULT_DATE_FORMAT.clone();
		}
		else
		{
			// A null format turns the timestamp prefix off, which hasDateFormat checks on every
			// entry.
			return null;
		}
	}
	
	
	public PersistedMissingI18NEntryHandler(File outputFile, DateFormat format) throws IOException
	{
		// Passing true opens the file in append mode, so entries from earlier runs are kept.
		this(() -> new FileOutputStream(outputFile, true), format);
	}


	public PersistedMissingI18NEntryHandler(OutputStreamProvider output, DateFormat format) throws IOException
	{
		// The provider is called here, at once, so a file is opened during construction rather
		// than on the first missing key.
		this(new OutputStreamWriter(output.stream(), Encoding.isoLatin1()), format);
	}

	
	public PersistedMissingI18NEntryHandler(Writer writer, DateFormat format)
	{
		this.format = format;
		
		target = new PrintWriter(writer);
		
		// Each instance registers its own hook, so the writer is closed at JVM exit and the
		// handler stays reachable until then.
		Runtime.getRuntime().addShutdownHook(new Thread(this));
	}

	
	private PrintWriter getTarget()
	{
		return target;
	}
	
	
	public DateFormat getDateFormat()
	{
		return format;
	}


	public boolean hasDateFormat()
	{
		return getDateFormat() != null;
	}
	
	
	@Override
	public void run()
	{
		IOCloser.close(getTarget());
	}

	
	@Override
	public String informMissingEntry(String missingKey)
	{
		// Locking on the shared writer keeps a timestamp and its key together on one line when
		// several threads report at once.
		synchronized (getTarget())
		{
			if (hasDateFormat())
			{
				// With the default pattern, each line is the yyyyMMdd.HHmmss time, a space, then
				// the key.
				getTarget().print(getDateFormat().format(new Date()));
				getTarget().print(" ");
			}
			getTarget().println(missingKey);
			// Flushing after each entry makes the line reach the sink at once rather than only
			// when the writer is closed.
			getTarget().flush();
		}
		
		return missingKey;
	}
}
