package com.pririto.base.datatypes;

import java.util.HashMap;
import java.util.Map;

/**
 * Utility class for storing any kind of datatypes. A denotation can be set as help for re-identifying specific storages. An example usage could
 * be:
 * 		- storing the currently open tabs in a tab pane.
 * 		- storing choosed preferences by the user
 * 		- etc.
 *
 */
public class DataStorage {
	
	/**
	 * The denotation of this storage.
	 */
	private final String denotation;
	
	/**
	 * The container for storing the data value pairs.
	 */
	private final Map<Object, Object> dataMap;
	
	public DataStorage() {
		
		this("");
		
	}
	
	
	public DataStorage(final String denotation) {
		
		this.denotation = denotation;
		
		dataMap = new HashMap<Object, Object>();
		
	}
	
	
	/**
	 * 
	 * @return returns the denotation of this storage.
	 */
	public String getDenotation() {
		
		return this.denotation;
		
	}
	
	
	//GET
	
	private Object getDataValue(final Object key) {
		
		// HashMap itself is not thread-safe, so every map access locks on dataMap.
		synchronized (dataMap) {
			
			return dataMap.get(key);
			
		}
		
	}
	
	
	/**
	 * 
	 * @param key the key for which the data value should be retrieved.
	 * @return the data value to the given key. The caller is responsible to cast the value to the correct type.
	 */
	public Object getObject(final Object key) {
		
		// Returns null both for a missing key and for a stored null.
		return getDataValue(key);
		
	}
	
	
	/**
	 * 
	 * @param key the key for which the string data value should be retrieved.
	 * @return the string value to the given key.
	 */
	public String getString(final Object key) {
		
		// A value of another type throws ClassCastException, while a missing key yields null.
		return (String) getDataValue(key);
		
	}
	
	
	/**
	 * 
	 * @param key the key for which the integer data value should be retrieved.
	 * @return the int value to the given key.
	 */
	public int getInt(final Object key) {
		
		// A missing key throws NullPointerException when unboxing. A value of another type throws
		// ClassCastException. The same holds for the other primitive getters.
		return ((Integer)getDataValue(key)).intValue();
		
	}
	
	
	/**
	 * 
	 * @param key the key for which the float data value should be retrieved.
	 * @return the float value to the given key.
	 */
	public float getFloat(final Object key) {
		
		return ((Float)getDataValue(key)).floatValue();
		
	}
	
	
	/**
	 * 
	 * @param key the key for which the double data value should be retrieved.
	 * @return the double value to the given key.
	 */
	public double getDouble(final Object key) {
		
		return ((Double)getDataValue(key)).doubleValue();
		
	}
	
	
	/**
	 * 
	 * @param key the key for which the boolean data value should be retrieved.
	 * @return the boolean value to the given key.
	 */
	public boolean getBoolean(final Object key) {
		
		return ((Boolean)getDataValue(key)).booleanValue();
		
	}
	
	
	//SET
	
	private void setDataValue(final Object key, final Object value) {
		
		synchronized (dataMap) {
			
			dataMap.put(key, value);
			
		}
		
	}
	
	
	/**
	 * 
	 * @param key the key for which the data value should be stored.
	 * @param value the value to be stored.
	 */
	public void setObject(final Object key, final Object value) {
		
		setDataValue(key, value);
		
	}
	
	
	/**
	 * 
	 * @param key the key for which the string data value should be stored.
	 * @param value the value to be stored.
	 */
	public void setString(final Object key, final String value) {
		
		setDataValue(key, value);
		
	}
	
	
	/**
	 * 
	 * @param key the key for which the integer data value should be stored.
	 * @param value the value to be stored.
	 */
	public void setInt(final Object key, final int value) {
		
		// Values are stored boxed, so getInt only works on entries set through setInt or as an
		// Integer.
		setDataValue(key, Integer.valueOf(value));
		
	}
	
	
	/**
	 * 
	 * @param key the key for which the float data value should be stored.
	 * @param value the value to be stored.
	 */
	public void setFloat(final Object key, final float value) {
		
		setDataValue(key, Float.valueOf(value));
		
	}
	
	
	/**
	 * 
	 * @param key the key for which the double data value should be stored.
	 * @param value the value to be stored.
	 */
	public void setDouble(final Object key, final double value) {
		
		setDataValue(key, Double.valueOf(value));
		
	}
	
	
	/**
	 * 
	 * @param key the key for which the boolean data value should be stored.
	 * @param value the value to be stored.
	 */
	public void setBoolean(final Object key, final boolean value) {
		
		setDataValue(key, Boolean.valueOf(value));
		
	}
	

	/**
	 * 
	 * @param key the key for which the existence of an data entry should be checked.
	 * @return 'true', if for the given key an value pair exists, else 'false'.
	 */
	public boolean hasEntry(final Object key) {
		
		synchronized (dataMap) {
			
			return dataMap.containsKey(key);
			
		}
		
	}
	
	
	/**
	 * 
	 * @param key the key for which the data value should be deleted.
	 * @return true, if an entry with the given key was found and successfully deleted, else false.
	 */
	public boolean deleteEntry(final Object key) {
		
		synchronized (dataMap) {
			
			// Returns false when the key held a null value, even though that entry is removed.
			return (dataMap.remove(key) != null);
			
		}
		
	}
}
