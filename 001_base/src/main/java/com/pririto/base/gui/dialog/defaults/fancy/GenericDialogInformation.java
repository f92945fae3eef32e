/*
 * Holds the five values a FancyDialog reads, as plain strings plus a DialogType. Callers can fill
 * them through setters or through chainable with* methods. Every overload that takes an I18Nable
 * resolves it to text at once and stores only the string. The with* methods and the setters change
 * this instance, whereas forType builds a new instance that carries the current values and the new
 * type.
 */
package com.pririto.base.gui.dialog.defaults.fancy;

import com.pririto.base.i18n.model.I18Nable;
import com.pririto.base.text.transformation.LineBreaker;

public class GenericDialogInformation implements FancyDialogInformation
{
	private String details;
	private String headline;
	private String message;
	private String title;
	private DialogType type;

	public GenericDialogInformation()
	{
		// Empty strings everywhere, so with empty details FancyDialog shows no expandable area,
		// and ERROR is the starting type.
		this("", "", "", "", DialogType.ERROR);
	}

	public GenericDialogInformation(final String title, final String headline,
			final String message, final String details, final DialogType type)
	{
		this.title = title;
		this.message = message;
		this.headline = headline;
		this.details = details;
		this.type = type;
	}

	public GenericDialogInformation forType(DialogType newType)
	{
		// Callers must keep the returned object, because the instance that forType is called on
		// keeps its old type.
		return new GenericDialogInformation(title, headline, message, details, newType);
	}

	public GenericDialogInformation withTitle(I18Nable newTitle)
	{
		return withTitle(newTitle.resolvedText());
	}

	public GenericDialogInformation withTitle(String newTitle)
	{
		setTitle(newTitle);
		return this;
	}

	public GenericDialogInformation withMessage(I18Nable newMessage)
	{
		return withMessage(newMessage.resolvedText());
	}

	public GenericDialogInformation withMessage(String newMessage)
	{
		setMessage(newMessage);
		return this;
	}

	public GenericDialogInformation withWrappedMessage(I18Nable newMessage, int maximalLineLength)
	{
		return withWrappedMessage(newMessage.resolvedText(), maximalLineLength);
	}

	/**
	 * Wraps the text with LineBreaker at the given maximum line length, then stores the result the
	 * same way withMessage does.
	 */
	public GenericDialogInformation withWrappedMessage(String newMessage, int maximalLineLength)
	{
		return withMessage(new LineBreaker(maximalLineLength).getWrapped(newMessage));
	}

	public GenericDialogInformation withHeadline(I18Nable newHeadline)
	{
		return withHeadline(newHeadline.resolvedText());
	}

	public GenericDialogInformation withHeadline(String newHeadline)
	{
		setHeadline(newHeadline);
		return this;
	}

	@Override
	public String getDetails()
	{
		return details;
	}

	@Override
	public String getHeadline()
	{
		return headline;
	}

	@Override
	public String getMessage()
	{
		return message;
	}

	@Override
	public String getTitle()
	{
		return title;
	}

	@Override
	public DialogType getType()
	{
		return type;
	}

	/**
	 * Unlike forType, this changes the type of this instance in place.
	 */
	public void setType(DialogType type)
	{
		this.type = type;
	}

	public void setDetails(final String details)
	{
		this.details = details;
	}

	public void setHeadline(final String headline)
	{
		this.headline = headline;
	}

	public void setMessage(final String message)
	{
		this.message = message;
	}

	public void setTitle(final String title)
	{
		this.title = title;
	}

	/**
	 * These overloads resolve the text at call time, so later changes to what the I18Nable
	 * resolves to do not reach the stored string.
	 */
	public void setDetails(final I18Nable details)
	{
		this.details = details.resolvedText();
	}

	public void setHeadline(final I18Nable headline)
	{
		this.headline = headline.resolvedText();
	}

	public void setMessage(final I18Nable message)
	{
		this.message = message.resolvedText();
	}

	public void setTitle(final I18Nable title)
	{
		this.title = title.resolvedText();
	}
}
