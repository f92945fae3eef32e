package com.pririto.base.properties.fileLevel;

/**
 * This class is meant for lines that contain comments to the property-file, in
 * this case not meant to be interpreted by any means, but simply be contained
 * and transmitted to the properties-file on the next save-operation.
 *
 */
public class Comment extends InactiveElement
{
	/**
	 * Creates the comment, based on the given line's content.
	 *
	 * @param line
	 *            line that contained the comment-data for this
	 *            property-file-element.
	 */
	public Comment(String line)
	{
		// The whole untrimmed line, comment marker included, is stored and written back as read.
		super(line);
	}
}
