package com.pririto.base.properties.fileLevel;

import com.pririto.base.text.TextBuffer;

import java.util.ArrayList;
import java.util.List;

/**
 * The PropertyFileElementHolder contains the representation and access methods for a
 * properties file which can be accessed and modified while in the
 * properties-file-context, and thus - recreate itself on request.
 *
 */
class PropertyFileElementHolder
{
	private final List<PropertyFileElement> elementList;

	/**
	 * Creates an empty holder.
	 */
	public PropertyFileElementHolder()
	{
		elementList = new ArrayList<PropertyFileElement>();
	}

	/**
	 * Merges the set passed
	 * @param other to be added
	 */
	public void addAllFrom(PropertyFileElementHolder other)
	{
		if(other == null)
		{
			return;
		}
		synchronized (elementList)
		{
			// getElements returns a copy, so merging a holder into itself adds each element once
			// and does not loop.
			other.getElements().forEach(this::addElement);
		}
	}

	/**
	 * Adds a {@link PropertyFileElement} to the currently existing sub-elements.
	 * No organisation is made here hence an element is just added.
	 *
	 * @param element to be added
	 */
	public void addElement(PropertyFileElement element)
	{
		// Rejecting null here also keeps List.copyOf in getElements from throwing.
		if(element == null)
		{
			return;
		}
		synchronized(elementList)
		{
			elementList.add(element);
		}
	}
	/**
	 * Proxying remove operation for configuration components. Removes the given
	 * element so that it will not be saved again. Calls
	 * {@link #removeLeadingWhitespaceFor(PropertyFileElement)} internally to remove
	 * whitespace created from the given element to avoid a drift.
	 *
	 * @param element
	 *            the element to be removed
	 */
	public void removeElement(PropertyFileElement element)
	{
		synchronized(elementList)
		{
			// Whitespace goes first, because it is located by the element's current index.
			removeLeadingWhitespaceFor(element);
			elementList.remove(element);
		}
	}

	/**
	 * Remove the (assumed empty) whitespace elements directly before the
	 * query element,
	 * IF the element's {@link PropertyFileElement#leadingWhitespaceIsAssociated()}
	 * has returned true.
	 *
	 * @param element
	 *            the element whose leading whitespace should be removed
	 */
	protected void removeLeadingWhitespaceFor(PropertyFileElement element)
	{
		synchronized(elementList)
		{
			if (!element.leadingWhitespaceIsAssociated())
			{
				return;
			}
			// Walks back over all consecutive Whitespace elements: removing the section from
			// [entry, ws, ws, section] leaves [entry]. An element not in the list gives index -2,
			// so nothing is removed.
			int currentIndex = elementList.indexOf(element) - 1;
			while (currentIndex >= 0 && elementList.get(currentIndex) instanceof Whitespace)
			{
				elementList.remove(currentIndex);
				currentIndex--;
			}
		}
	}

	/**
	 * Triggers access to all currently present elements of the properties-file.
	 *
	 * @return all currently collected elements of the properties-file (non-null value).
	 */
	public Iterable<PropertyFileElement> getElements()
	{
		synchronized(elementList)
		{
			// An unmodifiable snapshot; callers may iterate it while the holder changes, but
			// cannot write through it.
			return List.copyOf(elementList);
		}
	}

	/**
	 * Drops all the deleted elements from the set.
	 */
	public void dropDeletedElements()
	{
		// Iterates over a copy, so removing elements meanwhile is safe.
		for (PropertyFileElement each : getElements())
		{
			if(each.isDeleted())
			{
				removeElement(each);
			}
		}
	}

	/**
	 * Triggers creation of a string-based reconstruction of the properties-file
	 * from all its elements in the current state. Applies deletion for all
	 * elements marked as being deleted.
	 *
	 * @return a string that reconstructs the properties-file (non-null value).
	 */
	@Override
	public String toString()
	{
		TextBuffer result = new TextBuffer();
		for (PropertyFileElement each : getElements())
		{
			if(!each.isDeleted())
			{
				result.addln(each.getRepresentation());
			}
		}
		// Side effect: deleted elements are removed from the list after their text has been left
		// out.
		dropDeletedElements();
		return result.toString();
	}

	public void clear()
	{
		synchronized(elementList)
		{
			elementList.clear();
		}
	}
}
