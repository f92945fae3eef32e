/*
 * Reads and writes configuration values by string key as int, long, double, String or boolean.
 * Directory and file values are read and written as java.io.File.
 */
package com.pririto.base.configuration;

import java.io.File;

/**
 * Generic access to any kind of configuration resource like properties or xml
 * files.
 */
public interface GenericAccessConfiguration {

	public int getIntegerProperty(String key);


	public long getLongProperty(String key);


	public String getStringProperty(String key);


	public double getDoubleProperty(String key);


	public boolean getBooleanProperty(String key);


	/**
	 * Directories and plain files share the File type, so only the method name tells which kind of
	 * path a key holds.
	 */
	public File getDirectoryProperty(String key);


	public File getFileProperty(String key);


	public void setIntegerProperty(String key, int value);


	public void setLongProperty(String key, long value);


	public void setDoubleProperty(String key, double value);


	public void setStringProperty(String key, String value);


	public void setBooleanProperty(String key, boolean value);


	public void setDirectoryProperty(String key, File value);


	public void setFileProperty(String key, File value);
}
