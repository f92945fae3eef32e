package com.pririto.base.input.datatypes;

import com.pririto.base.input.i18n.Localisation;

import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmailAddress
{
    private static final String   THE_AT              = "@";

	/**
	 * The whole string must match. The name is letters, digits, _ . or -, followed by one @. The
	 * domain is one or more labels each ending in a dot, then two or more alphanumerics.
	 * That last part can be longer than four characters.
	 */
	private static final Pattern EMAIL_PATTERN =
	        Pattern.compile("^" + "([a-zA-Z0-9_\\.\\-])+" + "\\" + THE_AT + "(([a-zA-Z0-9\\-])+\\.)+"
        	+ "([a-zA-Z0-9]{2,})" + "$");

	private final String          recipientName;
	private final String          recipientDomain;

	
	/**
	 * Creates a new e-mail-address by parsing a string. The string is validated first.
	 * The complete given address must be parseable, i.e. it is mandatory to have
	 * both a name and domain part.
	 */
	public EmailAddress(String address) throws EmailFormatException
	{
		super();

		if (!isValidString(address))
		{
			throw new EmailFormatException(Localisation.getLocalizedString("emailaddress.error.validAdress"));
		}
		else
		{
			// The pattern allows exactly one @ with characters on both sides, so both tokens are
			// always present.
			StringTokenizer tokenizer = new StringTokenizer(address, THE_AT);
			this.recipientName   = tokenizer.nextToken();
			this.recipientDomain = tokenizer.nextToken();
		}
	}
	
	
	public EmailAddress(String name, String domain) throws EmailFormatException
	{
		super();
		
		if (  (name == null)
			|| (name.length() < 1)
			|| (domain == null)
			|| (domain.length() < 4)
			)
		{
			throw new EmailFormatException(Localisation.getLocalizedString("emailaddress.error.failedCreation"));
		}
		else
		{
			this.recipientName   = name;
			this.recipientDomain = domain;
			
			// The fields are assigned first because getAddress builds the address from them.
			String resultingAddress = getAddress();
			if (!isValidString(resultingAddress))
			{
				throw new EmailFormatException(Localisation.getLocalizedString("emailaddress.error.validAdress"));
			}
		}
	}
	
	
	@Override
	public String toString()
	{
		StringBuffer result = new StringBuffer();
		result.append(this.getName());
		result.append(THE_AT);
		result.append(this.getDomain());
		
		return result.toString();
	}
	
	
	public String getAddress()
	{
		return toString();
	}
	
	
	public static boolean isValidString(String address)
	{
		if (null == address)
		{
			return false;
		}
		else
		{
		    Matcher matcher = EMAIL_PATTERN.matcher(address);
			return matcher.matches();
		}
	}
	
	
	public String getDomain()
	{
		return recipientDomain;
	}
	
	
	public String getName()
	{
		return recipientName;
	}
}
