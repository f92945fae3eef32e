package com.pririto.base.properties;

import com.pririto.base.logging.LoggedObject;
import com.pririto.base.properties.fileLevel.PropertyEntry;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Optional;

/**
 * A Property can have multiple values defined for one key.
 *
 * This class tracks the given commands and manipulates the matching entries in its internal List.
 *
 * If no value is set the internal list is empty.
 */
public class Property extends LoggedObject {

	private final String key;
	/**
	 * Entries are kept in insertion order, and the last one supplies getValue. Each list is used
	 * as its own lock.
	 */
	private final List<PropertyEntry> entryList;
	private final List<PropertyValueListener> propertyValueListenerList;

	public Property(String key) {
		this.key = key;
		this.entryList = new ArrayList<>();
		this.propertyValueListenerList = new ArrayList<>();
	}

	public Property(PropertyEntry firstEntry) {
		this(firstEntry.getKey());
		this.addEntry(firstEntry);
	}

	public void addPropertyValueListener(PropertyValueListener listener) {
		if (null != listener) {
			synchronized (propertyValueListenerList) {
				propertyValueListenerList.add(listener);
			}
		}
	}

	public void removePropertyValueListener(PropertyValueListener listener) {
		if (null != listener) {
			synchronized (propertyValueListenerList) {
				propertyValueListenerList.remove(listener);
			}
		}
	}

	private void notifyValueChanged() {
		synchronized (propertyValueListenerList) {
			// Listeners are called with the listener lock held. They must not add or remove
			// listeners from inside the callback, or the loop fails on the changed list.
			for (PropertyValueListener listener : propertyValueListenerList) {
				listener.propertyValueChanged(this);
			}
		}
	}

	public void addEntry(PropertyEntry entry) {
		if (entry != null) {
			synchronized (entryList) {
				entryList.add(entry);
			}
		}
	}

	public void removeEntry(PropertyEntry entry) {
		if (null != entry) {
			synchronized (entryList) {
				entryList.remove(entry);
			}
		}
	}

	public String getKey() {
		return key;
	}

	public String[] getValues() {
		synchronized (entryList) {
			String[] result = new String[entryList.size()];

			int i = 0;
			for(final PropertyEntry propertyEntry : entryList) {

				result[i] = propertyEntry.getValue();
				i++;
			}
			return result;
		}
	}

	public Optional<String> value() {
		return Optional.ofNullable(getValue());
	}

	/**
	 * Liefert den Wert des zuletzt hinzugefügten Eintrags oder null, wenn es keinen gibt.
	 */
	public String getValue() {
		synchronized (entryList) {
			// An empty list gives -1 here, so the result is null.
			final int position = entryList.size() - 1;
			if (position < 0) {
				return null;
			}
			PropertyEntry entry = entryList.get(position);
			return entry.getValue();
		}
	}

	public boolean hasMultipleEntries() {
		return getSize() > 1;
	}

	public boolean hasValue() {
		return getSize() > 0;
	}

	public int getSize() {
		synchronized (entryList) {
			return entryList.size();
		}
	}

	/**
	 * Belegt alle Einträge der Property mit übergebenem Wert und benachrichtigt die Listener.
	 *
	 * @param newValue Neuer Wert der Property.
	 */
	public void setValue(String newValue) {
		synchronized (entryList) {
			for (PropertyEntry element : entryList) {
				element.setValue(newValue);
			}
		}

		// Listeners are notified after the entry lock is released, even when there were no entries
		// to change.
		this.notifyValueChanged();
	}

	/**
	 * Kommentiert die Zeilen im Property-File aller Werte dieser Property aus.
	 *
	 * Nutzen Sie diese Funktion, um Werte zu löschen.
	 */
	public void deleteAll() {
		deleteEntries(false);
	}

	/**
	 * Gibt an, ob diese Property gelöscht wurde.
	 */
	public boolean isDeleted() {
		synchronized (entryList) {
			// An empty list falls through to true, so a Property without entries counts as
			// deleted.
			for (final PropertyEntry element : entryList) {
				if (!element.isDeleted()) {
					return false;
				}
			}
			return true;
		}
	}

	/**
	 * Kommentiert alle Duplikate einer Property aus dem Property-File aus.
	 *
	 * Der zuletzt hinzugefügte Eintrag bleibt erhalten.
	 */
	public void removeDuplicates() {
		deleteEntries(true);
	}

	private void deleteEntries(boolean exceptLast) {
		synchronized (entryList) {
			final Iterator<PropertyEntry> iter = entryList.iterator();
			while (iter.hasNext()) {
				final PropertyEntry element = iter.next();
				// With exceptLast, only the final entry is skipped. For entries 1, 2, 3, entries 1
				// and 2 are deleted and 3 stays; a single entry is never deleted.
				if (!iter.hasNext() && exceptLast) {
					continue;
				}
				element.delete();
				iter.remove();
			}
		}
		// Listeners are notified even when nothing was removed.
		this.notifyValueChanged();
	}

	/**
	 * Wenn die Property gelöscht ist, wird ein leerer String zurückgegeben.
	 */
	@Override
	public String toString() {
		if (this.isDeleted()) {
			return "";
		} else {
			return getKey() + "=" + getValue();
		}
	}
}
