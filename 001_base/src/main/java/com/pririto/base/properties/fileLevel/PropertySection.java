/*
 * Represents a section header line together with the elements that follow it, kept in its own
 * PropertyFileElementHolder. The header is split into a type and an optional identifier, and
 * getRepresentation writes the stored header line followed by the nested elements, so saving
 * reproduces the section and its contents. Because leadingWhitespaceIsAssociated returns true,
 * removing a section from a holder also removes the whitespace lines directly before it.
 */
package com.pririto.base.properties.fileLevel;

import com.pririto.base.text.StringUtil;
import com.pririto.base.text.TextBuffer;
import com.pririto.base.text.parsing.LineParser;
import com.pririto.base.text.transformation.Disbrace;
import com.pririto.base.text.transformation.Embrace;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class PropertySection extends ActiveElement
{
	private final PropertyFileElementHolder sectionHolder;
	private String type;
	private String identifier;

	public static PropertySection forParts(String type, String identifier)
	{
		// For type "db" and identifier "main" this builds the text db "main", wraps it with
		// Embrace.withSquareBrackets and parses the result back as a header line.
		return new PropertySection(Embrace.withSquareBrackets(type + " \"" + identifier + "\""));
	}

	public PropertySection(String line)
	{
		super(line);
		// Both fields stay empty strings when the line is empty or null, or when splitting the
		// arguments fails.
		type = "";
		identifier = "";
		setTypeAndIdentifierFrom(line);
		sectionHolder = new PropertyFileElementHolder();
	}

	private void setTypeAndIdentifierFrom(String line)
	{
		if(StringUtil.isEmptyOrNull(line))
		{
			return;
		}
		String data = line.trim();
		data = Disbrace.fromSquareBrackets(data);
		try
		{
			String[] datas = new LineParser().splitArguments(data);
			type = datas[0];
			if(datas.length > 1)
			{
				// The identifier stays empty when the header holds only a type, and any arguments
				// after the second are ignored.
				identifier = datas[1];
			}
		}
		catch (ParseException e)
		{
			getLogger().error("Error parsing a property section.", e);
		}
	}

	/**
	 * Changing type or identifier does not alter the header line stored in the superclass, so
	 * getRepresentation still writes the original text.
	 */
	public void setType(String type)
	{
		this.type = type;
	}

	public void setIdentifier(String identifier)
	{
		this.identifier = identifier;
	}

	public void addElement(PropertyFileElement element)
	{
		sectionHolder.addElement(element);
	}

	public Iterable<PropertyFileElement> getElements()
	{
		return sectionHolder.getElements();
	}

	public <T extends PropertyFileElement> Iterable<T> getElementsOf(Class<T> wantedType)
	{
		List<T> result = new ArrayList<T>();
		for(PropertyFileElement each : getElements())
		{
			if(wantedType.isInstance(each))
			{
				result.add(wantedType.cast(each));
			}
		}
		return result;
	}

	@Override
	public String getRepresentation()
	{
		TextBuffer result = new TextBuffer();
		result.addln(super.getRepresentation());
		// Calling toString on the nested holder also drops its elements marked as deleted, so this
		// representation changes the section's contents.
		result.append(sectionHolder.toString());
		// do not leave the \n for the last one
		result.setLength(result.length() - 1);
		return result.toString();
	}

	public Iterable<PropertyEntry> getPropertyEntries()
	{
		List<PropertyEntry> resultList = new ArrayList<PropertyEntry>();
		for (PropertyFileElement element : getElements())
		{
			if (element instanceof PropertyEntry)
			{
				resultList.add((PropertyEntry) element);
			}
		}
		return resultList;
	}

	public String getType()
	{
		return type;
	}

	public String getIdentifier()
	{
		return identifier;
	}

	@Override
	public boolean leadingWhitespaceIsAssociated()
	{
		return true;
	}
}
