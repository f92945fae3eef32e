package com.pririto.base.input.datatypes;

/**
 * Unchecked, being an IllegalArgumentException, so the throws clauses do not force callers to
 * catch it.
 */
public class EmailFormatException extends IllegalArgumentException
{
	/**
	 * Creates a new instance of EmailFormatException.
	 */
	public EmailFormatException()
	{
		super();
	}

	/**
	 * Creates a new instance of EmailFormatException.
	 * 
	 * @param message
	 */
	public EmailFormatException(String message)
	{
		super(message);
	}


	private static final long serialVersionUID = 130387937956127170L;

}
