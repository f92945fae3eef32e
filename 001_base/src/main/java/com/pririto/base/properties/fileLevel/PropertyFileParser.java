/*
 * Turns the lines of a virtual file into a PropertyFileElementHolder, classifying each line as
 * whitespace, comment, section header or key-value entry; lines before the first header go into
 * the holder directly, and every later non-header line is nested in the most recent section.
 */
package com.pririto.base.properties.fileLevel;

import com.pririto.base.io.virtual.VirtualFile;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.List;

public class PropertyFileParser
{
	/**
	 * A trimmed line starting with any of these prefixes is kept verbatim as a Comment, for
	 * example a line reading "  # note" or "// note".
	 */
	private static final List<String> commentLineOpeners = List.of("#", "!", "//");
	private static final String sectionOpener = "[";
	/**
	 * The Unicode byte order mark as it appears after decoding.
	 */
	private static final String utf8_BOM = "\uFEFF";

	private final Charset encoding;

	public PropertyFileParser(Charset encoding)
	{
		this.encoding = encoding;
	}

	public PropertyFileElementHolder parseContentOf(VirtualFile parsedFile) throws IOException
	{
		PropertyFileElementHolder result = new PropertyFileElementHolder();
		try (
				InputStreamReader fileInput = new InputStreamReader(parsedFile.getInputStream(), encoding);
				BufferedReader contentReader = new BufferedReader(fileInput)
				)
		{
			String line = null;
			PropertySection currentSection = null;
			while((line = contentReader.readLine()) != null)
			{
				// The mark is stripped before classification because trim() only removes
				// characters up to U+0020, so a first line of the mark followed by "[main]" would
				// otherwise become a PropertyEntry; the check runs on every line, not only the
				// first.
				PropertyFileElement element = parseFileElement(removeBOMFrom(line));
				if(element instanceof PropertySection)
				{
					currentSection = (PropertySection) element;
					result.addElement(currentSection);
				}
				else if (currentSection != null)
				{
					currentSection.addElement(element);
				}
				else
				{
					result.addElement(element);
				}
			}
		}
		return result;
	}

	private PropertyFileElement parseFileElement(String line)
	{
		if(line == null)
		{
			return null;
		}
		// Classification uses the trimmed text, but whitespace and comment lines keep the raw line
		// so they are written back unchanged, while sections and entries receive the trimmed text.
		String element = line.trim();
		if(element.length() < 1)
		{
			return new Whitespace(line);
		}
		if(isCommentLineStart(element))
		{
			return new Comment(line);
		}
		if(isSectionLineStart(element))
		{
			return new PropertySection(element);
		}
		return new PropertyEntry(element);
	}

	private boolean isSectionLineStart(String element)
	{
		return element.startsWith(sectionOpener);
	}

	private boolean isCommentLineStart(String element)
	{
		for(String each : commentLineOpeners)
		{
			if(element.startsWith(each))
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * Remove the Unicode-Byte-Order-Mark (BOM) on the first character of the string (after reading in).
	 *
	 * @param text to strip the BOM of
	 * @return the string without a BOM
	 */
	private String removeBOMFrom(String text)
	{
		if(text.startsWith(utf8_BOM))
		{
			return text.substring(1);
		}
		return text;
	}

}
