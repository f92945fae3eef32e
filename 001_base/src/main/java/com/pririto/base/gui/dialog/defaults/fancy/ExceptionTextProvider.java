/*
 * Supplies the texts for an error dialog from a throwable and a caller message. The caller message
 * becomes the headline, the exception message goes into the body, and the class name plus the
 * stack frames form the details. The type is always ERROR, and the title stays a fixed default
 * text until setTitle replaces it.
 */
package com.pririto.base.gui.dialog.defaults.fancy;

import com.pririto.base.i18n.DirectText;
import com.pririto.base.i18n.NotI18NYet;
import com.pririto.base.i18n.model.I18NResolvable;
import com.pririto.base.io.reader.LineBuilder;
import com.pririto.base.text.Text;

import java.text.MessageFormat;

public class ExceptionTextProvider implements FancyDialogInformation
{
	private final Throwable exception;
	private final I18NResolvable message;
	private I18NResolvable title;

	public ExceptionTextProvider(final Throwable exception, final I18NResolvable message)
	{
		this.message = message;
		this.exception = exception;
		title = new DirectText("Programmfehler");
	}

	public void setTitle(final I18NResolvable title)
	{
		this.title = title;
	}

	public String getTitle()
	{
		return title.resolvedText();
	}

	public String getMessage()
	{
		return new DirectText("Fehlermeldung: <b>{0}</b>\n\n<i>Der Fehlerumstand wurde in den Logdateien gespeichert.</i>",
				exceptionMessage()).resolvedText();
	}

	/**
	 * A null exception gives a fixed fallback word. Otherwise the exception message is passed
	 * through Text.restrictTo with a limit of 150.
	 */
	protected String exceptionMessage()
	{
		if (null == exception)
		{
			return new NotI18NYet("keine").text();
		}
		return Text.restrictTo(150, exception.getMessage());
	}

	public String getHeadline()
	{
		return message.resolvedText();
	}

	public String getDetails()
	{
		// Without an exception the details are empty, and FancyDialog then leaves out the
		// expandable area because it checks for empty or null.
		if (null == exception)
		{
			return "";
		}

		final LineBuilder detailMessage = new LineBuilder();

		// The first line holds the class name in bold, followed by one line per stack frame in the
		// order getStackTrace returns them.
		detailMessage.addLine(MessageFormat.format("<b>{0}</b>", exception.getClass().getName()));
		for (final StackTraceElement stackTraceElement : exception.getStackTrace())
		{
			detailMessage.addLine(stackTraceElement.toString());
		}
		return detailMessage.getText();
	}

	public DialogType getType()
	{
		return DialogType.ERROR;
	}
}
