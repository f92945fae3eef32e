/*
 * Callback that a Property calls, while holding its listener lock, after setValue or after
 * deleting entries.
 */
package com.pririto.base.properties;

public interface PropertyValueListener {
	void propertyValueChanged(Property property);
}
