/*
 * Supplies a PropertyEditor whose getEditorComponent result is always null.
 */
package com.pririto.base.properties.editorLevel.sowl;

import com.pririto.base.properties.editorLevel.PropertyEditor;

public class SOwlPropertyEditor extends PropertyEditor
{

	@Override
	public Object getEditorComponent()
	{
		return null;
	}

}
