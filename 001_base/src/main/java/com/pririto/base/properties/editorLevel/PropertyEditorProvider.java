/*
 * Declares a factory contract that maps each concrete application-level property class to a
 * PropertyEditor, with one provideEditorFor overload per class.
 */
package com.pririto.base.properties.editorLevel;

import com.pririto.base.properties.applicationLevel.BooleanProperty;
import com.pririto.base.properties.applicationLevel.DirectoryProperty;
import com.pririto.base.properties.applicationLevel.DoubleProperty;
import com.pririto.base.properties.applicationLevel.FileProperty;
import com.pririto.base.properties.applicationLevel.IntegerProperty;
import com.pririto.base.properties.applicationLevel.InterpretedProperty;
import com.pririto.base.properties.applicationLevel.LongProperty;
import com.pririto.base.properties.applicationLevel.StringProperty;

/**
 * PropertyEditorProvider and the provide-methods to create appropriate
 * editors for the respective properties.
 *
 */
public interface PropertyEditorProvider
{
	/**
	 * Java picks among these overloads at compile time from the argument's declared type, so a
	 * caller must hold the property as one of the listed classes; a reference whose declared type
	 * matches none of them does not compile against this set.
	 */
	PropertyEditor provideEditorFor(InterpretedProperty property);

	PropertyEditor provideEditorFor(BooleanProperty property);

	PropertyEditor provideEditorFor(DirectoryProperty property);

	PropertyEditor provideEditorFor(DoubleProperty property);

	PropertyEditor provideEditorFor(FileProperty property);

	PropertyEditor provideEditorFor(IntegerProperty property);

	PropertyEditor provideEditorFor(LongProperty property);

	PropertyEditor provideEditorFor(StringProperty property);
}
