/*
 * Supplies a PropertyEditor whose getEditorComponent result is always null.
 */
package com.pririto.base.properties.editorLevel.swing;

import com.pririto.base.properties.editorLevel.PropertyEditor;

public class SwingPropertyEditor extends PropertyEditor
{

	@Override
	public Object getEditorComponent()
	{
		return null;
	}

}
