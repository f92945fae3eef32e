package com.pririto.base.properties.fileLevel;

import com.pririto.base.io.virtual.VirtualFile;

import java.util.function.Supplier;

/**
 * The properties can be accessed by multiple patterns, and edited and saved. If the property-file on disk is changed,
 * the current pattern has to be reloaded, or else it should not be saved.
 *
 * @see PropertyFile#save()
 * @see PropertyFile#reload()
 * @see PropertyFile#needsReload()
 */
public class DirtyFlag
{
	private final Object lock;

	private final Supplier<Long> lastExternalModification;
	private boolean isDirty;
	private long lastModified;

	public static DirtyFlag of(VirtualFile file)
	{
		return new DirtyFlag(file::getLastModified);
	}

	public DirtyFlag(Supplier<Long> lastExternalModification)
	{
		lock = new Object();

		this.lastExternalModification = lastExternalModification;
		isDirty = true;
		// Starts dirty so the first reload always reads the file; this timestamp is the baseline
		// for spotting external changes.
		lastModified = lastExternalModification.get();
	}

	public void clear()
	{
		synchronized(lock)
		{
			lastModified = lastExternalModification.get();
			isDirty = false;
		}
	}

	public void reportModification()
	{
		synchronized(lock)
		{
			isDirty = true;
		}
	}

	public boolean isDirty()
	{
		synchronized(lock)
		{
			if(isDirty)
			{
				return true;
			}
			// Any differing timestamp, older or newer, counts as a change and stays latched until
			// clear(). A null from the supplier throws on unboxing.
			if(lastExternalModification.get() != lastModified)
			{
				isDirty = true;
				return true;
			}
			return isDirty;
		}
	}
}
