/*
 * Implements PropertyEditorProvider with every overload returning null whatever property it is
 * given, so code asking this provider for an editor gets no PropertyEditor back and has to check
 * for null before using the result.
 */
package com.pririto.base.properties.editorLevel.swing;

import com.pririto.base.properties.applicationLevel.BooleanProperty;
import com.pririto.base.properties.applicationLevel.DirectoryProperty;
import com.pririto.base.properties.applicationLevel.DoubleProperty;
import com.pririto.base.properties.applicationLevel.FileProperty;
import com.pririto.base.properties.applicationLevel.IntegerProperty;
import com.pririto.base.properties.applicationLevel.InterpretedProperty;
import com.pririto.base.properties.applicationLevel.LongProperty;
import com.pririto.base.properties.applicationLevel.StringProperty;
import com.pririto.base.properties.editorLevel.PropertyEditor;
import com.pririto.base.properties.editorLevel.PropertyEditorProvider;

public class SwingPropertyEditorProvider implements PropertyEditorProvider
{
	/**
	 * The property argument is never read, so even a null property yields the same null result
	 * without an exception.
	 */
	@Override
	public PropertyEditor provideEditorFor(BooleanProperty property)
	{
		return null;
	}

	@Override
	public PropertyEditor provideEditorFor(DirectoryProperty property)
	{
		return null;
	}

	@Override
	public PropertyEditor provideEditorFor(DoubleProperty property)
	{
		return null;
	}

	@Override
	public PropertyEditor provideEditorFor(FileProperty property)
	{
		return null;
	}

	@Override
	public PropertyEditor provideEditorFor(IntegerProperty property)
	{
		return null;
	}

	/**
	 * Interpreted properties get the same null result; the order of overloads in this class does
	 * not influence overload selection.
	 */
	@Override
	public PropertyEditor provideEditorFor(
		InterpretedProperty property)
	{
		return null;
	}

	@Override
	public PropertyEditor provideEditorFor(LongProperty property)
	{
		return null;
	}

	@Override
	public PropertyEditor provideEditorFor(StringProperty property)
	{
		return null;
	}
}
