package com.pririto.base.properties;

import com.pririto.base.logging.LoggedObject;

/**
 * Basis class for a "part" of a configuration.
 * 
 */
public abstract class AbstractSectionDependentObject extends LoggedObject {

	/**
	 * the section to which this object belongs
	 */
	private final ConfigurationSection section;

	public AbstractSectionDependentObject(final ConfigurationSection section) {
		super();
		// Bound to one section for the object's lifetime; the reference never changes.
		this.section = section;
	}

	/**
	 * Returns the section in which this object it located.
	 * 
	 * @return The containing section.
	 */
	protected final ConfigurationSection getSection() {
		return section;
	}

	/**
	 * Delegates to the section, so the result follows whatever identifier the section reports at
	 * call time.
	 */
	protected String getIdentifier() {
		return getSection().getIdentifier();
	}
}
