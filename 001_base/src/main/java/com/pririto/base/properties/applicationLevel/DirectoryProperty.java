/*
 * A FileProperty whose handleValue creates a missing path as a directory tree instead of an empty
 * file. Parsing, formatting and default handling are inherited unchanged, and the factories are
 * typed to return FileProperty.
 */
package com.pririto.base.properties.applicationLevel;

import com.pririto.base.properties.ConfigurationPart;

import java.io.File;

/**
 * Ablage von Verzeichnissen als Ressource
 *
 */
public class DirectoryProperty extends FileProperty {

	public static FileProperty buildUnbound(PropertyReferenceType reference) {
		return buildUnbound(reference, (File) null);
	}

	public static FileProperty buildUnbound(PropertyReferenceType reference, File defaultValue) {
		return new DirectoryProperty(reference, defaultValue);
	}

	protected DirectoryProperty(PropertyReferenceType reference, File defaultValue) {
		super(reference, defaultValue);
	}

	public static FileProperty buildConfigured(ConfigurationPart configuration, PropertyReferenceType reference) {
		return buildConfigured(configuration, reference, (File) null);
	}

	public static FileProperty buildConfigured(
			ConfigurationPart configuration, PropertyReferenceType reference, File defaultValue) {
		return new DirectoryProperty(configuration, reference, defaultValue);
	}

	protected DirectoryProperty(ConfigurationPart part, PropertyReferenceType reference, File defaultValue) {
		super(part, reference, defaultValue);
	}

	@Override
	protected boolean handleCreation(File file) {
		// mkdirs also creates missing parents and returns false if the directory already exists or
		// cannot be made; handleValue ignores this result.
		return file.mkdirs();
	}
}
