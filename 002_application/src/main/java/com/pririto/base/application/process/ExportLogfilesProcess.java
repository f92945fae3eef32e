/*
 * Zips the directory at the path logs into a file named with a time index and the suffix
 * _logs.zip. The labels and the zip comment are resolved from I18N keys.
 */
package com.pririto.base.application.process;

import com.pririto.base.application.session.PriritoSession;
import com.pririto.base.datatypes.collections.iterable.SingleElementIterable;
import com.pririto.base.i18n.I18NKey;
import com.pririto.base.io.file.Directory;
import com.pririto.base.text.buffer.ChunkBuffer;
import com.pririto.base.text.buffer.DirectChunkBuffer;
import com.pririto.base.timing.Clock;

import java.io.File;

public class ExportLogfilesProcess extends AbstractZippedExportProcess {

	public ExportLogfilesProcess(PriritoSession<?> session) {
		super(session);
	}

	@Override
	protected String getContentDescription() {
		return new I18NKey("ExportLogfilesProcess.content.description").resolvedText();
	}

	@Override
	protected String getProgressDenotation() {
		return new I18NKey("ExportLogfilesProcess.progress.denotation").resolvedText();
	}

	@Override
	public File getTargetFilePreselection() {
		// The name has no parent directory, so exportToFile creates none for it.
		return new File(getTimestamp() + "_logs.zip");
	}

	/**
	 * Overriding this changes only the file name prefix, because the zip comment reads the clock
	 * on its own.
	 */
	protected String getTimestamp() {
		return Clock.getTimeIndexString();
	}

	@Override
	protected String getZipComment() {
		// The comment holds the progress denotation, the text for timestamp.at and the current
		// date and time, in that order, with a space as separator.
		ChunkBuffer buffer = new DirectChunkBuffer(" ");
		buffer.add(getProgressDenotation());
		buffer.add(new I18NKey("timestamp.at").resolvedText());
		buffer.add(Clock.getDateTimeString());

		return buffer.toString();
	}

	@Override
	protected Iterable<File> getSourceFiles() {
		return new SingleElementIterable<File>(Directory.forPath("logs"));
	}
}
