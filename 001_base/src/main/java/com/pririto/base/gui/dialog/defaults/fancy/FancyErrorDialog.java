/*
 * Assembles an error dialog from a title, a message and an exception, then shows it through
 * FancyDialog. with() fills a GenericDialogInformation: the message is wrapped in bold HTML, the
 * headline is a fixed text, and the details are a shortened stack trace from asStacktrace. show()
 * passes dialog::show to EDT.perform.
 */
package com.pririto.base.gui.dialog.defaults.fancy;

import com.pririto.base.gui.swing.EDT;
import com.pririto.base.i18n.DirectText;
import com.pririto.base.i18n.model.I18Nable;
import com.pririto.base.text.buffer.ChunkBuffer;
import com.pririto.base.text.buffer.DirectChunkBuffer;

import java.util.ArrayList;
import java.util.List;

public final class FancyErrorDialog
{
	/**
	 * traceOf stops only after the count goes past this value, so at most 8 frames are kept: the
	 * eighth add raises the count to 8, which is greater than 7.
	 */
	private static final int maximumStacktraceLength = 7;

	private final FancyDialog dialog;

	private FancyErrorDialog(FancyDialogInformation info)
	{
		dialog = new FancyDialog(info);
	}

	public static FancyErrorDialog with(I18Nable title, I18Nable message, Exception cause)
	{
		// forType returns a new object, so the following calls act on that copy and not on the
		// default instance it was called on.
		GenericDialogInformation info = new GenericDialogInformation().forType(DialogType.ERROR);
		info.withTitle(title);
		info.withMessage("<html><b>"+message.resolvedText()+"</b></html>");
		info.withHeadline(new DirectText("Ein Fehler ist aufgetreten:"));
		info.setDetails(asStacktrace(cause));

		return new FancyErrorDialog(info);

	}

	public static String asStacktrace(Exception cause)
	{
		// Lines are joined with a newline: first the simple class name and localized message, then
		// a fixed marker line, then the kept frames.
		ChunkBuffer result = new DirectChunkBuffer("\n");
		result.add(cause.getClass().getSimpleName()+": "+cause.getLocalizedMessage());
		result.add("occurred at");
		for (StackTraceElement each : traceOf(cause))
		{
			result.add(each.toString());
		}
		return result.toString();
	}

	private static Iterable<StackTraceElement> traceOf(Exception cause)
	{
		List<StackTraceElement> result = new ArrayList<>();
		int lineCount = 0;
		for (StackTraceElement each : cause.getStackTrace())
		{
			result.add(each);
			if (++lineCount > maximumStacktraceLength) break;
		}
		return result;
	}

	public void show()
	{
		EDT.perform(dialog::show);
	}
}
