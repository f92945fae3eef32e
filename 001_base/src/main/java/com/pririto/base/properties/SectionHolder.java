/*
 * Keeps configuration sections twice, in a map keyed by identifier for lookup and in a list that
 * keeps insertion order for iteration, and guards every method with both the holder's own monitor
 * and a reload lock passed in from outside. mergeSection either registers an incoming section or
 * folds its properties into the section already held under the same identifier. getSections hands
 * out a copy, so callers can iterate while sections are added or removed.
 */
package com.pririto.base.properties;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Optional;

public class SectionHolder {
	private final Object reloadLock;
	private final Map<String, ConfigurationSection> sectionMap;
	private final List<ConfigurationSection> sectionList;

	public SectionHolder(Object reloadLock) {
		this.reloadLock = reloadLock;
		sectionMap = new HashMap<String, ConfigurationSection>();
		sectionList = new ArrayList<ConfigurationSection>();
	}

	/**
	 * A second section with the same identifier replaces the map entry, but the earlier one stays
	 * in the list, so getSections then returns both.
	 */
	public synchronized void addSection(ConfigurationSection section) {
		synchronized (reloadLock) {
			sectionMap.put(section.getIdentifier(), section);
			sectionList.add(section);
		}
	}

	public synchronized void mergeSection(final ConfigurationSection section) {
		synchronized (reloadLock) {
			if (hasSection(section.getIdentifier())) {
				final ConfigurationSection present = getSection(section.getIdentifier());
				// Only each incoming property's last value is copied, and addProperty appends it
				// as another entry, so "port=80" merged into a present "port=8080" leaves two
				// entries, with getValue returning 80.
				for (Property each : section.getProperties()) {
					present.addProperty(each.getKey(), each.getValue());
				}
			} else {
				addSection(section);
			}
		}
	}

	public synchronized boolean hasSection(String identifier) {
		synchronized (reloadLock) {
			return sectionMap.containsKey(identifier);
		}
	}

	public synchronized Optional<ConfigurationSection> section(String identifier) {
		synchronized (reloadLock) {
			return hasSection(identifier) ? Optional.ofNullable(sectionMap.get(identifier)) :
				Optional.<ConfigurationSection>empty();
		}
	}

	public synchronized ConfigurationSection getSection(String identifier) throws NoSuchElementException {
		return section(identifier).orElseThrow(() -> new NoSuchElementException("Sektion '" + identifier +
			"' nicht gefunden.")
		);
	}

	public synchronized Iterable<ConfigurationSection> getSections() {
		synchronized (reloadLock) {
			return new ArrayList<>(sectionList);
		}
	}

	/**
	 * The map entry is removed by identifier, so it goes even if it points to a different section
	 * object than the one passed.
	 */
	public synchronized void removeSection(final ConfigurationSection section) {
		synchronized (reloadLock) {
			sectionList.remove(section);
			sectionMap.remove(section.getIdentifier());
		}
	}
}
