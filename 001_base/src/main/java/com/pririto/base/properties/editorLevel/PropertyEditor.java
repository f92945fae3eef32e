package com.pririto.base.properties.editorLevel;

/**
 * Interface for Editor-components that work on
 * abstract "EditorProperty"-data.
 *
 */
public abstract class PropertyEditor
{
	/**
	 * Returns the actual (editor-level) component that represents the editor.
	 *
	 * @return the GUI-component that represents the editor.
	 */
	public abstract Object getEditorComponent();
}
