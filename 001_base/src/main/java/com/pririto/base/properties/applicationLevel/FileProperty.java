/*
 * Holds a file path configuration value: configuration text has '/' turned into the platform
 * separator before becoming a File, and convertValueToString writes the File's path back.
 * handleValue is the only step that touches the file system, creating missing parent directories
 * and then the target through the overridable handleCreation, which DirectoryProperty replaces to
 * create a directory.
 */
package com.pririto.base.properties.applicationLevel;

import com.pririto.base.io.file.FileUtil;
import com.pririto.base.properties.ConfigurationPart;

import java.io.File;
import java.io.IOException;

/**
 * Ablage von Dateien als Ressource
 *
 */
public class FileProperty extends InterpretedSingleProperty {

	private File value;

	private static void setDefaultValue(FileProperty property, File defaultValue) {
		if (InterpretedProperty.hasDefaultValue(defaultValue)) {
			property.value = defaultValue;
		}
	}

	public static FileProperty buildUnbound(PropertyReferenceType reference) {
		return buildUnbound(reference, (File) null);
	}

	public static FileProperty buildUnbound(PropertyReferenceType reference, File defaultValue) {
		return new FileProperty(reference, defaultValue);
	}

	protected FileProperty(PropertyReferenceType reference, File defaultValue) {
		super(reference, InterpretedProperty.hasDefaultValue(defaultValue));
		setDefaultValue(this, defaultValue);
	}

	public static FileProperty buildConfigured(ConfigurationPart configuration, PropertyReferenceType reference) {
		return buildConfigured(configuration, reference, (File) null);
	}

	public static FileProperty buildConfigured(
			ConfigurationPart configuration, PropertyReferenceType reference, File defaultValue) {
		return new FileProperty(configuration, reference, defaultValue);
	}

	protected FileProperty(ConfigurationPart part, PropertyReferenceType reference, File defaultValue) {
		super(part, reference, InterpretedProperty.hasDefaultValue(defaultValue));
		if (!isBound()) {
			setDefaultValue(this, defaultValue);
		}
	}

	@Override
	protected void convertToValue(String stringValue) {
		// Only '/' is rewritten, so on Windows "conf/app.ini" becomes "conf\app.ini"; a null text
		// throws NullPointerException.
		value = new File(stringValue.replace('/', File.separatorChar));
	}

	@Override
	protected String convertValueToString() {
		// With neither default nor converted text the field is null and this throws
		// NullPointerException.
		return this.value.getPath();
	}

	public File getValue() {
		return value;
	}

	/**
	 * Failures are logged or passed to FileUtil.ensureSuccessWithWarning, and the File is returned
	 * whether or not it now exists.
	 */
	public File handleValue() {
		if (!value.exists()) {
			final File parent = value.getParentFile();
			if (parent != null) {
				// isDirectory is tested first because mkdirs returns false for a parent that
				// already exists, which would otherwise be reported as an error.
				FileUtil.ensureSuccessWithWarning("Error while creating dir", parent.isDirectory() || parent.mkdirs());
			}
			this.handleCreation(value);
		}
		return value;
	}

	protected boolean handleCreation(File file) {
		try {
			// createNewFile returns false if the file appeared in the meantime; an IOException is
			// logged and mapped to false.
			return file.createNewFile();
		} catch (IOException e) {
			this.getLogger().warn("Problem creating file " + file, e);
			return false;
		}
	}

	public void setValue(File newValue) {
		value = newValue;
		this.notifyChange();
	}

	@Override
	public Object getGenericValue() {
		return this.getValue();
	}
}
