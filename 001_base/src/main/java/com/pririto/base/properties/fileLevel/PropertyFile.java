package com.pririto.base.properties.fileLevel;

import com.pririto.base.io.encoding.Encoding;
import com.pririto.base.io.virtual.VirtualFile;
import com.pririto.base.logging.LoggedObject;
import com.pririto.base.text.TextBuffer;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Represents a loader object which contains data access for properties-file content display and manipulation.
 *
 */
public class PropertyFile extends LoggedObject
{
	private final VirtualFile sourceFile;
	private final Object reloadLock;
	private final Charset encoding;

	private final PropertyFileElementHolder elements;
	private final DirtyFlag dirty;
	/**
	 * Set when the last reload could not read the existing file, so save does not overwrite it
	 * with the empty holder.
	 */
	private boolean readFailed;

	/**
	 * Creates a new instance for a given virtual file.
	 * The reload policy can be determined by the caller via passing a lock.
	 *
	 * @param sourceFile the source file to use
	 * @param reloadLock the lock object
	 */
	public PropertyFile(VirtualFile sourceFile, Object reloadLock)
	{
		// The caller's lock guards every access to the elements; passing one lock to several
		// instances serializes them against each other.
		this.reloadLock = reloadLock;
		encoding = Encoding.utf8();
		this.sourceFile = sourceFile;
		this.elements = new PropertyFileElementHolder();
		this.dirty = DirtyFlag.of(sourceFile);
		// The new flag is dirty, so this first reload always reads the file.
		reload();
	}

	public VirtualFile getSourceFile()
	{
		return sourceFile;
	}

	/**
	 * @return the file's name.
	 */
	public String name()
	{
		return sourceFile.getName();
	}

	/**
	 * The properties can be accessed by multiple patterns. If the file on disk
	 * is changed, the current pattern has to be reloaded, or else it should not
	 * be saved.
	 *
	 * @return true if a new file has to be loaded, else false
	 * @see #save()
	 * @see #reload()
	 */
	public boolean needsReload()
	{
		return dirty.isDirty();
	}

	/**
	 * To avoid to reload the file it can be set as reloaded.
	 *
	 * @see #save()
	 * @see #reload()
	 */
	public void setAsReloaded()
	{
		dirty.clear();
	}

	/**
	 * Loads the target-file, and adds all the present elements (Entries).
	 * Concurrently wipes out all previous settings contained in an instance.
	 */
	public void reload()
	{
		synchronized (reloadLock)
		{
			// Local edits also mark the flag dirty, so reloading discards unsaved changes.
			if (! dirty.isDirty())
			{
				return;
			}
			elements.clear();
			readFailed = false;
			// A missing or unreadable file leaves no elements and still clears the flag.
			if (sourceFile.exists() && sourceFile.canRead())
			{
				try
				{
					// An empty file only logs a warning; parsing continues and yields no elements.
					if (sourceFile.getSize() == 0)
					{
						getLogger().warn( "Die Einstellungsdatei " + sourceFile.getName() + " hat keinen Inhalt.");
					}
					PropertyFileParser parser = new PropertyFileParser(encoding);
					PropertyFileElementHolder loaded = parser.parseContentOf(sourceFile);
					elements.addAllFrom(loaded);
				}
				catch (IOException e)
				{
					// Elements are added only after a complete parse, so on a read error the
					// holder stays empty and the flag stays dirty.
					getLogger().error("Could not read configuration file.", e);
					readFailed = true;
					return;
				}
			}
			dirty.clear();
		}
	}

	/**
	 * @return all currently collected elements of the properties-file.
	 */
	public Iterable<PropertyFileElement> getElements()
	{
		Iterable<PropertyFileElement> elements;
		synchronized (reloadLock)
		{
			// A snapshot copy; later changes to this file do not show in it.
			elements = this.elements.getElements();
		}
		return elements;
	}

	/**
	 * Creates a new {@link PropertyEntry} with the given content.
	 *
	 * @param key of the element
	 * @param value of the element
	 * @return newly created element
	 */
	public PropertyEntry addPropertyElement(String key, String value)
	{
		PropertyEntry result;
		synchronized(reloadLock)
		{
			result = new PropertyEntry(key, value);
			addActiveElement(result);
		}
		return result;
	}

	/**
	 * Adds a new {@link ActiveElement} to the existing sub-elements. This does not reorganize it, just adds it.
	 *
	 * @param element element to be added
	 */
	public void addActiveElement(ActiveElement element)
	{
		synchronized (reloadLock)
		{
			elements.addElement(element);
			dirty.reportModification();
		}
	}

	/**
	 * Adds an Element of inactive type to the file.
	 * 
	 * @param element the element to add
	 */
	public void addPassiveElement(InactiveElement element)
	{
		synchronized (reloadLock)
		{
			elements.addElement(element);
			dirty.reportModification();
		}
	}

	/**
	 * Collects all the sections within the property-file.
	 * 
	 * @return an Iterable for the sections
	 */
	public Iterable<PropertySection> getPropertySections()
	{
		List<PropertySection> resultList;
		synchronized (reloadLock)
		{
			resultList = new ArrayList<PropertySection>();
			// Top-level elements that are not sections go into this unnamed section with empty
			// type and identifier. It is always listed first, even when empty, and adding to it
			// does not change the file.
			PropertySection nullSection = new PropertySection("");
			for (PropertyFileElement element : elements.getElements())
			{
				if (element instanceof PropertySection)
				{
					resultList.add((PropertySection) element);
				}
				else
				{
					// Found an element which is not in a section!
					nullSection.addElement(element);
				}
			}
			resultList.add(0, nullSection);
		}
		return resultList;
	}

	@Override
	public String toString()
	{
		String s;
		synchronized (reloadLock)
		{
			TextBuffer result = new TextBuffer();
			result.add(getLocation());
			result.addln(":");
			result.add(elements.toString());
			s = result.toString();
		}
		return s;
	}

	/**
	 * @return the location of the backing file as a presentable string
	 */
	public String getLocation()
	{
		return sourceFile.getAbsoluteName();
	}

	/**
	 * Saves the file to its source location. Ensures that the parent directory
	 * exists, and then saves the current file.
	 *
	 * @throws IOException
	 */
	public void save() throws IOException
	{
		synchronized(reloadLock)
		{
			if (readFailed)
			{
				throw new IOException("Not saving " + sourceFile.getName() + ", since it could not be read.");
			}
			// The parent directory is created before the output stream is opened.
			sourceFile.getParent().createAsDirectory();
			// Building the text also drops deleted elements from the holder. Closing the writers
			// flushes the buffered output.
			try(OutputStreamWriter output = new OutputStreamWriter(sourceFile.getOutputStream(), encoding); BufferedWriter writer = new BufferedWriter(output))
			{
				writer.write(elements.toString());
			}
			// Reached only after a complete write, so a failed save leaves the flag as it was.
			dirty.clear();
		}
	}

	/**
	 * Renames the file on disk by appending ".deleted" to its name and marks the properties file as modified.
	 */
	public void delete() throws IOException
	{
		synchronized (reloadLock)
		{
			StringBuffer newNameBuffer = new StringBuffer();
			newNameBuffer.append(sourceFile.getAbsoluteName());
			newNameBuffer.append(".deleted");
			sourceFile.renameTo(newNameBuffer.toString());
			// The elements in memory are kept; only the flag is marked dirty.
			dirty.reportModification();
		}
	}

	/**
	 * Removes the given elements from the current PropertyFile.
	 * Wraps a var-arg interface around the iterable interface proper.
	 * 
	 * @param elements
	 *            the elements to be removed
	 */
	public void removeElements(PropertyFileElement... elements)
	{
		removeElements(Arrays.asList(elements));
	}

	/**
	 * Removes the given elements from the current PropertyFile.
	 * 
	 * @param elements
	 *            the elements to be removed
	 */
	public void removeElements(Iterable<PropertyFileElement> elements)
	{
		synchronized (reloadLock)
		{
			for (PropertyFileElement element : elements)
			{
				// Elements inside a section are not in this top-level holder and are not found;
				// missing elements are ignored. The flag is marked dirty even when nothing was
				// removed.
				this.elements.removeElement(element);
			}
			dirty.reportModification();
		}
	}
}
